// Stand-in for the com.hys.utils helper library: a small working replacement written from the app's calls.
package com.hys.utils;

import android.content.Context;

/** dp to pixel conversion. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
