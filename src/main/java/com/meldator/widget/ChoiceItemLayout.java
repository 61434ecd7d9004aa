/*
 * Checkable LinearLayout whose checked flag feeds its drawable state through
 * onCreateDrawableState, so stateful backgrounds and child views can react to it. setChecked calls
 * refreshDrawableState so the change takes effect.
 */
package com.meldator.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meldator.R;

/**
 * LinearLayout row that can be checked (the chosen date cell). Checked adds the checked drawable
 * state and marks the row selected; a background without states is swapped for the red fill while
 * checked.
 */
public class ChoiceItemLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;
    private Drawable mBackground;

    public ChoiceItemLayout(Context context) {
        this(context, null);
    }

    public ChoiceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background from XML is captured once here and restored on uncheck; a background set
        // later is not tracked.
        mBackground = getBackground();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns early, so nothing is redrawn.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        setSelected(checked);
        // A stateful background shows the checked look itself through the drawable state, so it is
        // left in place.
        if (mBackground == null || !mBackground.isStateful()) {
            if (checked) {
                setBackgroundColor(getResources().getColor(R.color.xsp_red));
            } else {
                setBackgroundDrawable(mBackground);
            }
        }
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that state_checked can be merged in.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
