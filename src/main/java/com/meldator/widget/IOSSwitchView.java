/*
 * Draws a two-state switch and toggles it on click. The boolean isOn is the only state: onClick
 * and setOn change it and call invalidate, and onDraw reads it to pick the track colour and the
 * end the thumb sits at. Only onClick calls the OnSwitchStateChangeListener, after the flag has
 * flipped.
 */
package com.meldator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch: a rounded track with a round thumb, green and thumb right when on. A
 * tap flips it and reports the new state; setOn changes it quietly.
 */
public class IOSSwitchView extends View implements View.OnClickListener {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private boolean isOn;
    private OnSwitchStateChangeListener mListener;
    /**
     * One paint and one rectangle are reused by every onDraw call; the paint colour is set again
     * before each shape.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so calling setOnClickListener on it later would
        // replace the toggling.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isOn = !isOn;
        invalidate();
        if (mListener != null) {
            mListener.onStateSwitched(isOn);
        }
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 51 by 31 dp, e.g. 102 by 62 px at density 2; resolveSize keeps an exact
        // size from the parent and caps the default at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the content height, so both rounded ends of the track are full semicircles.
        float radius = height / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isOn ? COLOR_ON : COLOR_OFF);
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // For a content height of 62 px: radius 31, inset 3.875, thumb radius 27.125, leaving a
        // ring of track colour around the thumb.
        float inset = height / 16;
        float thumbRadius = radius - inset;
        // The thumb's centre sits one track radius in from the chosen end, so an inset-wide gap of
        // track shows on that side.
        float cx = isOn ? left + width - radius : left + radius;
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(boolean isOn);
    }
}
