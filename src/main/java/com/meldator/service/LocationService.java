/*
 * Wraps one LocationClient that starts with a default option, built once and cached in mOption.
 * The listener and option setters reject null and report it with false. Setting an option stops a
 * running client first. start and stop check isStarted, so repeated calls have no further effect.
 */
package com.meldator.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装百度定位 LocationClient。Application 里创建一个，页面注册监听、
 * 设好参数后 start()，拿到结果后 unregisterListener + stop()。
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        // The client always begins with the default option; callers can replace it through
        // setLocationOption.
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        // Returns true without checking whether this listener was already registered.
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置定位参数；正在定位时先停止，设置后需要重新 start()。
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /**
     * 默认参数：高精度、bd09ll 坐标、只定位一次(scanSpan 0)、需要地址、可用 GPS。
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built lazily once, and later calls return the same object, so a caller changing it also
        // changes the cached default.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
            mOption.setOpenGps(true);
        }
        return mOption;
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
