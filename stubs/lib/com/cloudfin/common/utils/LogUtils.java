// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.utils;

import android.util.Log;

import com.cloudfin.common.app.Application;

/** Debug logging to logcat, switched off by Application.init(false). */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void debug(String msg) {
        if (Application.isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /** tag is a String or any object whose class name is used as the tag. */
    public static void debug(Object tag, String msg) {
        if (Application.isDebug()) {
            String t = tag instanceof String ? (String) tag
                    : tag == null ? TAG : tag.getClass().getSimpleName();
            Log.d(t, String.valueOf(msg));
        }
    }
}
