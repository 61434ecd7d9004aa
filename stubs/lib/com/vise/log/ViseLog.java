// Stand-in for the ViseLog library: a small replacement written from the app's calls; it writes to android.util.Log.
package com.vise.log;

import android.util.Log;

/** Logging through android.util.Log under the tag "ViseLog". */
public final class ViseLog {

    private static final String TAG = "ViseLog";

    private ViseLog() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
