// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.app;

import android.app.Activity;
import android.os.Bundle;

import com.cloudfin.common.utils.CacheActivity;

import java.util.ArrayList;
import java.util.List;

/** Base application: tracks the live activities (for exit()) and keeps the debug-logging flag. */
public class Application extends android.app.Application {
    private static volatile boolean debug = true;
    private static volatile Application current;

    private final List<Activity> liveActivities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
        // A new process starts with no cached flow screens.
        CacheActivity.activityList.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                liveActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities.remove(activity);
            }
        });
    }

    /** Stores the debug flag: LogUtils logs only when it is true. */
    public void init(boolean debug) {
        Application.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The application instance of this process (null before onCreate). */
    public static Application getCurrent() {
        return current;
    }

    /** Leaves the app: finishes every activity that is still alive. */
    public void exit() {
        for (Activity activity : new ArrayList<Activity>(liveActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
