/*
 * Builds a list footer view that shows a spinning loading indicator, a no-more-data label, or
 * neither. Callers add getView() to the list and call startLoad() when the next page is requested,
 * then noMore() or done(); both of those hide the loading row.
 */
package com.meldator.loadmore;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.meldator.R;

public class RecycleLoadMore {
    private View rootView;
    private View vLoading, loadingAnim;
    private View vNomore;
    private RotateAnimation mAnimation;
    private AlphaAnimation alphaAnimation2;

    public RecycleLoadMore(Context context) {
        rootView = View.inflate(context, R.layout.sxp_recycler_loadmore, null);
        vLoading = rootView.findViewById(R.id.loading);
        loadingAnim = vLoading.findViewById(R.id.loadingAnim);
        vNomore = rootView.findViewById(R.id.momore);
    }

    public View getView() {
        return rootView;
    }


    public void startLoad() {
        vLoading.setVisibility(View.VISIBLE);
        vNomore.setVisibility(View.GONE);

        // The animations are created on the first startLoad() and reused on later calls.
        if (mAnimation == null) {
            // Rotates 0 to 360 degrees around the view's own centre (0.5f of width and height),
            // one turn per 1500 ms, repeating until done() clears it.
            mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(1500);
            mAnimation.setRepeatMode(Animation.RESTART);
            mAnimation.setRepeatCount(Animation.INFINITE);

            alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(1500);
            alphaAnimation2.setRepeatMode(Animation.REVERSE);
            alphaAnimation2.setRepeatCount(Animation.INFINITE);
        }
        loadingAnim.startAnimation(mAnimation);
    }

    public void noMore() {
        vLoading.setVisibility(View.GONE);
        vNomore.setVisibility(View.VISIBLE);
    }

    public void done() {
        // INVISIBLE rather than GONE keeps the footer's height, so the list does not jump when a
        // load ends.
        vLoading.setVisibility(View.INVISIBLE);
        vNomore.setVisibility(View.INVISIBLE);
        loadingAnim.clearAnimation();
    }
}
