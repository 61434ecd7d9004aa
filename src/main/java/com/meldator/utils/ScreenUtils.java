/*
 * Screen measurement helpers: the width is taken from HorizontalAdapter, and dp values are scaled
 * by the display density.
 */
package com.meldator.utils;

import android.content.Context;

import com.meldator.adapter.HorizontalAdapter;

/**
 * 屏幕尺寸工具。
 */
public class ScreenUtils {

    /** 屏幕宽度（像素）。 */
    public static int getScreenWidth(Context context) {
        return HorizontalAdapter.getScreenWidth(context);
    }

    /** dp 转 px（四舍五入）。 */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
