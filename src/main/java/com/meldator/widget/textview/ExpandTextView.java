package com.meldator.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.meldator.R;

/**
 * Text that starts collapsed to maxLines lines ending in "...展开" when it is longer; a tap shows
 * all of it followed by "收起", and another tap collapses it again. Lines are counted at the width
 * given to initWidth (or the view's own width once laid out).
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";
    private static final String COLLAPSE = " 收起";

    private int mWidth;
    private int mMaxLines;
    private String mText = "";
    private boolean isExpanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width in pixels that the text is laid out in.
     */
    public void initWidth(int width) {
        mWidth = width;
    }

    /**
     * Number of lines shown while collapsed; the view itself never cuts lines.
     */
    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    /**
     * Sets the text and shows it collapsed.
     */
    public void setCloseText(String text) {
        mText = text == null ? "" : text;
        isExpanded = false;
        showText();
    }

    @Override
    public void onClick(View v) {
        isExpanded = !isExpanded;
        showText();
    }

    private void showText() {
        int width = mWidth > 0 ? mWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || mMaxLines <= 0 || lineCount(mText, width) <= mMaxLines) {
            setOnClickListener(null);
            setClickable(false);
            setText(mText);
            return;
        }
        setOnClickListener(this);
        SpannableStringBuilder builder;
        String link;
        if (isExpanded) {
            builder = new SpannableStringBuilder(mText);
            link = COLLAPSE;
        } else {
            Layout layout = makeLayout(mText, width);
            int end = layout.getLineEnd(mMaxLines - 1);
            String shown = mText.substring(0, end);
            // Drop characters until the cut text plus "...展开" fits in maxLines lines.
            while (shown.length() > 0 && lineCount(shown + ELLIPSIS + EXPAND, width) > mMaxLines) {
                shown = shown.substring(0, shown.length() - 1);
            }
            builder = new SpannableStringBuilder(shown + ELLIPSIS);
            link = EXPAND;
        }
        int start = builder.length();
        builder.append(link);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.xsp_red)), start,
                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    private int lineCount(String text, int width) {
        return makeLayout(text, width).getLineCount();
    }

    private Layout makeLayout(String text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }
}
