// Stand-in for the maker's common library (com.cloudfin.common): a small working replacement written from the app's calls.
package com.cloudfin.common.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cloudfin.common.app.Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers used all over the app. */
public class Utils {
    private static final long FAST_CLICK_INTERVAL = 500;

    private static boolean clicked;
    private static long lastClickTime;
    private static Object lastClickApp;

    /**
     * Global debounce: true when called again within 500 ms (SystemClock.uptimeMillis) of the last
     * call that returned false. A new Application instance (a new process) starts afresh.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        Object app = Application.getCurrent();
        long passed = now - lastClickTime;
        if (clicked && lastClickApp == app && passed >= 0 && passed < FAST_CLICK_INTERVAL) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        lastClickApp = app;
        return false;
    }

    /** s as a number, or dflt when s is null or no number. */
    public static Double StringToNumber(String s, double dflt) {
        if (s == null) {
            return dflt;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * Formats a compact server date/time (its digits: yyyyMMdd, yyyyMMddHH, yyyyMMddHHmm,
     * yyyyMMddHHmmss, yyyyMMddHHmmssSSS, HHmm or HHmmss) with pattern. Returns raw when it cannot be
     * read, "" for null; never null.
     */
    public static String changeDate(String raw, String pattern) {
        if (raw == null) {
            return "";
        }
        String digits = raw.replaceAll("[^0-9]", "");
        String from;
        switch (digits.length()) {
            case 4: from = "HHmm"; break;
            case 6: from = "HHmmss"; break;
            case 8: from = "yyyyMMdd"; break;
            case 10: from = "yyyyMMddHH"; break;
            case 12: from = "yyyyMMddHHmm"; break;
            case 14: from = "yyyyMMddHHmmss"; break;
            case 17: from = "yyyyMMddHHmmssSSS"; break;
            default: return raw;
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(from, Locale.CHINA);
            in.setLenient(false);
            Date date = in.parse(digits);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException | IllegalArgumentException e) {
            return raw;
        }
    }

    /** Masks an ID number for display: first 4 and last 4 kept, stars between ("" for null). */
    public static String ChangeUserNum(String idNo) {
        if (idNo == null) {
            return "";
        }
        if (idNo.length() <= 8) {
            return idNo;
        }
        StringBuilder sb = new StringBuilder(idNo.substring(0, 4));
        for (int i = 4; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    /** Focuses editText and shows the soft keyboard for it. */
    public static void showInput(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
