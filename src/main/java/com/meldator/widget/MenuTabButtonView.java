/*
 * A tab button view that draws an icon centred above a text label, switches to a second icon and
 * text colour when selected, and can draw a filled dot as a "new" badge. The constructors set
 * defaults in init and may then override them from XML attributes. onMeasure turns the measured
 * size into icon bounds, a text origin and a badge position. onDraw paints from those values, and
 * the two setters store their flag and request a redraw.
 */
package com.meldator.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meldator.R;

public class MenuTabButtonView extends View {

    private Rect mIconRect;
    private Rect mTextBound;
    private Drawable mIcon;
    private Drawable mIconSel;
    private String mText;
    private boolean isSelect;

    private int mTextSize;
    private int mTextColor;
    private int mColorSel;
    private Paint mTextPaint;
    private int textLeft;
    private int textTop;
    private int mTextPaddingTop;

    private boolean hasNew;
    private Paint mPointPaint;
    private int mPointX;
    private int mPointY;
    private int mPointR;

    public MenuTabButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // init runs first so its values act as fallbacks for the attribute reads below.
        init();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable
                .MenuTabButtonView);
        mIcon = mTypedArray.getDrawable(R.styleable.MenuTabButtonView_icon);
        mIconSel = mTypedArray.getDrawable(R.styleable.MenuTabButtonView_sel_icon);
        // Keep the default label when the layout gives no text
        String text = mTypedArray.getString(R.styleable.MenuTabButtonView_text);
        if (text != null) {
            mText = text;
        }
        mTextSize = mTypedArray.getDimensionPixelSize(R.styleable.MenuTabButtonView_textSize,
                mTextSize);
        mTextColor = mTypedArray.getColor(R.styleable.MenuTabButtonView_textColor, mTextColor);
        mColorSel = mTypedArray.getColor(R.styleable.MenuTabButtonView_textColorSel,
                mColorSel);
        mTextPaddingTop = mTypedArray.getDimensionPixelSize(R.styleable
                        .MenuTabButtonView_textPaddingTop,
                mTextPaddingTop);
        // All values are read before recycling, since the TypedArray cannot be used afterwards.
        mTypedArray.recycle();

        mTextPaint.setTextSize(mTextSize);
        // Text bounds are measured once, with the final size and text; onMeasure uses them to
        // centre the icon and place the label.
        mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
    }

    public MenuTabButtonView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        mText = "Action";
        // A view made in code has no icon attributes, so it starts with empty icons.
        mIcon = new ColorDrawable(Color.TRANSPARENT);
        mIconSel = mIcon;
        // Converts 10sp to pixels, so the default label scales with the user's font size setting.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
                .getDisplayMetrics());
        mTextBound = new Rect();

        mTextColor = 0xff555555;
        mColorSel = 0xffed6d00;

        mTextPaint = new Paint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(0xff555555);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        isSelect = false;

        mPointPaint = new Paint();
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(0xFFF92400);

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres the icon horizontally; for example, a width of 100 and an icon 48 wide give left
        // = 26.
        int left = (getMeasuredWidth() - mIcon.getIntrinsicWidth()) / 2;
        // Centres the icon and the text height together vertically; for example, height 120, icon
        // 48 and text 12 give top = 30.
        int top = (getMeasuredHeight() - mIcon.getIntrinsicHeight() - mTextBound.height()) / 2;
        mIconRect = new Rect(left, top, left + mIcon.getIntrinsicWidth(),
                top + mIcon.getIntrinsicHeight());
        mIcon.setBounds(mIconRect);
        mIconSel.setBounds(mIconRect);
        textLeft = (getMeasuredWidth() - mTextBound.width()) / 2;
        // drawText treats this as the baseline, so the label sits near the bottom edge, shifted by
        // the padding; for example, 120 - 12 + 4 = 112.
        textTop = (getMeasuredHeight() - mTextBound.height()) + mTextPaddingTop;

        mPointR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        // The badge centre sits one radius right of the icon's right edge and level with its top
        // edge, so half the dot rises above the icon.
        mPointX = mIconRect.left + mIconRect.width() + mPointR;
        mPointY = mIconRect.top;

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The text paint is shared between both states, so its colour is set again on every draw.
        if (isSelect) {
            mIconSel.draw(canvas);
            mTextPaint.setColor(mColorSel);
            canvas.drawText(mText, textLeft, textTop, mTextPaint);
        } else {
            mIcon.draw(canvas);
            mTextPaint.setColor(mTextColor);
            canvas.drawText(mText, textLeft, textTop, mTextPaint);
        }
        if (hasNew) {
            canvas.drawCircle(mPointX, mPointY, mPointR, mPointPaint);
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean selected) {
        isSelect = selected;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
        // The badge state only affects drawing, so a redraw is enough and layout is not requested.
        postInvalidate();
    }
}
