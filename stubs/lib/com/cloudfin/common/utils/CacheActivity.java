// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Registry of the screens of one flow, so that the whole flow can be closed at once. */
public class CacheActivity {
    public static List<Activity> activityList = new ArrayList<Activity>();

    /** Adds activity, dropping entries that are already finishing. */
    public static void addActivity(Activity activity) {
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).isFinishing()) {
                activityList.remove(i);
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /** Finishes every registered activity that is not finishing yet and empties the list. */
    public static void finishActivity() {
        List<Activity> copy = new ArrayList<Activity>(activityList);
        activityList.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes and removes the registered activities of exactly this class. */
    public static void finishSingleActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            if (activity.getClass().equals(cls)) {
                activityList.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
