/*
 * Pulses any view by animating scaleX and scaleY together from 1.0 to 1.4 and back to 1.0 over 300
 * ms.
 */
package com.meldator.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 点赞后的图标动画。
 */
public class AnimationTools {

    /** view 先放大再恢复原大小（约 0.3 秒）。 */
    public static void scale(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.4f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.4f, 1.0f));
        set.setDuration(300);
        set.start();
    }
}
