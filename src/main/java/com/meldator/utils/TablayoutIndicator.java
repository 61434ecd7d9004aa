/*
 * Narrows each TabLayout tab to its label's width after layout, and pads the difference with
 * margins so the row keeps its overall spacing. reflex posts the work so that the tabs already
 * have measured widths. tabStrip finds the tab container by reflection, and findTextView finds the
 * visible label inside each tab. Any exception is logged and stops the pass.
 */
package com.meldator.utils;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 让 TabLayout 的指示条只和标签文字一样宽：布局完成后把每个标签缩到文字宽度，
 * 两边用外边距补回原来的宽度（指示条跟随标签宽度）。标签容器是 TabLayout 的私有字段，
 * 用反射取得（support 28 叫 slidingTabIndicator，旧版叫 mTabStrip）；取不到时保持原样。
 */
public class TablayoutIndicator {
    private static final String TAG = "TablayoutIndicator";

    public static void reflex(final TabLayout tabLayout) {
        // Posting defers the work until after the pending layout pass; run directly, getWidth
        // would return 0 and every tab would be skipped.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout strip = tabStrip(tabLayout);
                    if (strip == null) {
                        return;
                    }
                    for (int i = 0; i < strip.getChildCount(); i++) {
                        View tabView = strip.getChildAt(i);
                        TextView textView = findTextView(tabView);
                        int tabWidth = tabView.getWidth();
                        if (textView == null || tabWidth <= 0) {
                            continue;
                        }
                        int textWidth = (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
                        // A tab that is already no wider than its text is left alone, so a second
                        // call does not shrink the tabs again.
                        if (textWidth <= 0 || textWidth >= tabWidth) {
                            continue;
                        }
                        // Padding is cleared so the whole new width goes to the text.
                        tabView.setPadding(0, 0, 0, 0);
                        int margin = (tabWidth - textWidth) / 2;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = textWidth;
                        params.weight = 0;
                        params.leftMargin = margin;
                        // The right margin takes the remainder so that odd differences still add
                        // up: a tab of 101 with text of 40 gives margins of 30 and 31, which with
                        // the text total 101.
                        params.rightMargin = tabWidth - textWidth - margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "cannot narrow the tab indicator", e);
                }
            }
        });
    }

    private static LinearLayout tabStrip(TabLayout tabLayout) throws IllegalAccessException {
        for (String name : new String[]{"slidingTabIndicator", "mTabStrip"}) {
            try {
                Field field = TabLayout.class.getDeclaredField(name);
                field.setAccessible(true);
                // A field that exists but does not hold a LinearLayout is skipped and the next
                // name is tried; the method returns null when neither name works.
                Object strip = field.get(tabLayout);
                if (strip instanceof LinearLayout) {
                    return (LinearLayout) strip;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                // Searches depth-first; a hidden TextView nested in the tab is passed over and the
                // search continues with later siblings.
                if (found != null && found.getVisibility() == View.VISIBLE) {
                    return found;
                }
            }
        }
        return null;
    }
}
