/*
 * A process-wide singleton keeps a list of subscriber objects guarded by its own lock. register
 * ignores null and objects already present by equals, and unregister removes by equals. postEvent
 * drops null events and moves delivery onto the main looper. There, deliver copies the list and
 * scans each subscriber's public methods by reflection on every event. An exception thrown by one
 * handler is logged and does not stop delivery to later methods or subscribers.
 */
package com.meldator.receiver;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 简单的事件分发：页面 register(this) 后，postEvent(event) 会在主线程调用它所有标了
 * {@link Register} 的 public 方法中、唯一参数类型能接收该事件的那些（如
 * {@code @Register public void onEvent(DyzBean bean)}）。在主线程 post 时立即同步调用，
 * 其他线程 post 时转到主线程执行。页面销毁时要 unregister(this)。
 */
public class EventHelper {
    private static final String TAG = "EventHelper";
    private static EventHelper instance;

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventHelper() {
    }

    public static synchronized EventHelper getInstance() {
        if (instance == null) {
            instance = new EventHelper();
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void postEvent(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Copying under the lock lets handlers register or unregister during the loop without
            // a ConcurrentModificationException.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            // 前面的订阅者处理事件时可能注销了后面的订阅者
            synchronized (this) {
                if (!subscribers.contains(subscriber)) {
                    continue;
                }
            }
            // getMethods returns only public methods, inherited ones included, so an annotated
            // private method is never called. A subscriber with two matching methods, e.g. one
            // taking Object and one taking the event's own class, receives the event twice.
            for (Method method : subscriber.getClass().getMethods()) {
                if (!method.isAnnotationPresent(Register.class)) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(subscriber, event);
                } catch (InvocationTargetException e) {
                    // getCause is the handler's own exception, not the reflection wrapper.
                    Log.e(TAG, "subscriber " + subscriber.getClass().getName() + "." + method.getName() + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot call " + method, e);
                }
            }
        }
    }
}
