/*
 * A FrameLayout that adds one centered ImageView and listens for clicks on itself. Every click
 * inverts the state through setLiked, which redraws the icon, then tells the listener liked or
 * unLiked according to the new state. Setting the state from code redraws the same way but never
 * calls the listener. The two drawables can be set in any order, and each setter redraws at once.
 */
package com.meldator.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Heart-style toggle: an ImageView showing the like or the unlike drawable. A tap flips the state
 * and reports it to the OnLikeListener.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private ImageView mIcon;
    private int mLikeDrawableRes;
    private int mUnlikeDrawableRes;
    /**
     * Starts false, so the unlike drawable is the one shown first.
     */
    private boolean isLiked;
    private OnLikeListener mListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the callback, so a listener reading isLiked() already sees
        // the new value.
        setLiked(!isLiked);
        if (mListener != null) {
            if (isLiked) {
                mListener.liked(this);
            } else {
                mListener.unLiked(this);
            }
        }
    }

    public void setLikeDrawableRes(int resId) {
        mLikeDrawableRes = resId;
        updateIcon();
    }

    public void setUnlikeDrawableRes(int resId) {
        mUnlikeDrawableRes = resId;
        updateIcon();
    }

    /**
     * Changes the state without calling the listener; null counts as not liked.
     */
    public void setLiked(Boolean liked) {
        isLiked = liked != null && liked;
        updateIcon();
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        mListener = listener;
    }

    private void updateIcon() {
        int resId = isLiked ? mLikeDrawableRes : mUnlikeDrawableRes;
        // A resource id of 0 means none was set for this state; the icon is then cleared rather
        // than loading resource 0.
        if (resId != 0) {
            mIcon.setImageResource(resId);
        } else {
            mIcon.setImageDrawable(null);
        }
    }
}
