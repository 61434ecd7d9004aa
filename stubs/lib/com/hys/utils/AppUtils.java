// Stand-in for the com.hys.utils helper library: a small working replacement written from the app's calls.
package com.hys.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about the running app. */
public final class AppUtils {

    private AppUtils() {
    }

    /** The app's own PackageInfo, or null when the package manager does not know it. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
