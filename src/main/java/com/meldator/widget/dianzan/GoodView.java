/*
 * PopupWindow whose only content is one TextView, set up once in the constructor from constants of
 * IGoodView. show places the popup with its bottom edge on the anchor's top, centred across it,
 * then runs a translate plus fade AnimationSet on the text. The animation's end posts a dismiss.
 * Calling show while the popup is showing dismisses it first, so each call starts fresh.
 */
package com.meldator.widget.dianzan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small popup over a view that shows a text such as "+1", floats it up by DISTANCE dp and fades it
 * out over DURATION ms, then closes itself.
 */
public class GoodView extends PopupWindow implements IGoodView {

    private Context mContext;
    private TextView mText;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mText = new TextView(context);
        mText.setIncludeFontPadding(false);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        mText.setTextColor(TEXT_COLOR);
        mText.setText(TEXT);
        mText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setContentView(mText);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cast applies to getTextSize only, so the pixel size is truncated and then doubled;
        // the height above the text is room for it to float up into.
        setHeight(dp(DISTANCE) + (int) mText.getTextSize() * 2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable or focusable, so taps and keys reach the window below while the text
        // shows.
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * Shows the text centred above the anchor and starts the float-up animation.
     */
    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
        }
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the text on the anchor: an anchor 100 px wide and text 40 px wide give 30.
        int offsetX = (anchor.getWidth() - mText.getMeasuredWidth()) / 2;
        // showAsDropDown offsets from the anchor's bottom-left; going up by the anchor's height
        // plus the popup's height puts the popup's bottom at the anchor's top, e.g. -100 - 150 =
        // -250.
        int offsetY = -anchor.getHeight() - getHeight();
        showAsDropDown(anchor, offsetX, offsetY);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -dp(TO_Y_DELTA)));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Holds the text at its last frame, raised and faded, until the dismiss runs.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs the dismiss later on the UI thread instead of inside the animation
                // callback; the isShowing check skips it when the popup is already gone.
                mText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mText.startAnimation(set);
    }

    private int dp(int value) {
        // Truncates toward zero: 25 at density 1.5 gives 37 px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }
}
