/*
 * LinearLayout that builds one TextView per string in setTabs and keeps the current index in
 * mCurrentTab. A tab's click calls setCurrentTab with notify true, which recolours every tab,
 * redraws and calls the listener; setTabs selects the first tab without notifying. dispatchDraw
 * paints the underline beneath the current tab after the children are drawn.
 */
package com.meldator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldator.R;

/**
 * Row of equal-width text tabs. The current tab is drawn in red with a red line under it; a tap on
 * another tab makes it current and reports it to the OnTabsItemClickListener.
 */
public class TabsView extends LinearLayout {

    /**
     * -1 means no tab is current, as before setTabs or after it is given no strings.
     */
    private int mCurrentTab = -1;
    private OnTabsItemClickListener mListener;
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorHeight;
    private int mTextColor;
    private int mSelectedColor;

    public TabsView(Context context) {
        this(context, null);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mTextColor = getResources().getColor(R.color.color_333333);
        mSelectedColor = getResources().getColor(R.color.xsp_red);
        mIndicatorPaint.setColor(mSelectedColor);
        // 2 dp cut to whole pixels, e.g. 6 px at density 3.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setTabs(String... tabs) {
        removeAllViews();
        // Cleared so that setCurrentTab(0) below is not skipped as already current when the
        // previous tabs also had tab 0 current.
        mCurrentTab = -1;
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position, true);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(0, false);
    }

    /**
     * Makes the tab at position current; with notify the listener hears of it. Choosing the tab
     * that is already current does nothing.
     */
    public void setCurrentTab(int position, boolean notify) {
        if (position < 0 || position >= getChildCount() || position == mCurrentTab) {
            return;
        }
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView; a child of another type added to this layout fails
            // this cast.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? mSelectedColor : mTextColor);
        }
        // The underline drawn in dispatchDraw depends on mCurrentTab, so the layout must redraw.
        invalidate();
        if (notify && mListener != null) {
            mListener.onClick(getChildAt(position), position);
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab >= 0 && mCurrentTab < getChildCount()) {
            View tab = getChildAt(mCurrentTab);
            // The underline covers the middle half of the tab: a 200 px tab gets a line from 50 to
            // 150 px of its width, mIndicatorHeight tall at the bottom of this view.
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - mIndicatorHeight,
                    tab.getRight() - inset, getHeight(), mIndicatorPaint);
        }
    }

    public interface OnTabsItemClickListener {
        void onClick(View view, int position);
    }
}
