package com.meldator.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Text field for the login and phone screens. With showMobileType set, whatever is typed is kept
 * as a mobile number of at most 11 digits shown as "xxx xxxx xxxx" (13 characters with the
 * spaces); callers strip the spaces before sending it.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * Set by the callers together with showMobileType; this field draws no clear button.
     */
    public boolean showType;
    public boolean showMobileType;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (showMobileType) {
                    formatMobile(s);
                }
            }
        });
    }

    private void formatMobile(Editable s) {
        String text = s.toString();
        // Digits before the cursor, so the cursor stays behind the same digit after formatting.
        int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9' && digits.length() < 11) {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
            if (i < digitsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        if (!formatted.toString().equals(text)) {
            // Re-enters afterTextChanged once with the formatted text, which then matches.
            s.replace(0, s.length(), formatted);
            setSelection(Math.min(newCursor, length()));
        }
    }
}
