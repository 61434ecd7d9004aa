/*
 * Static pass-throughs that read and write a long under a string key, handing each call, with its
 * context and default, straight to DataKeeper.
 */
package com.meldator.widget.popupWindow;

import android.content.Context;

import com.meldator.utils.DataKeeper;

/**
 * The pickers' remembered row positions, kept through DataKeeper's preferences.
 */
public class PreferenceUtils {

    public static long getLong(Context context, String key, long defValue) {
        return DataKeeper.getLong(context, key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        DataKeeper.putLong(context, key, value);
    }
}
