// Stand-in for the Umeng SDK: a plain stand-in written from the app's calls; it records, shares and signs in nothing.
package com.umeng.commonsdk;

import android.content.Context;

/** SDK set-up: accepted and ignored. */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
