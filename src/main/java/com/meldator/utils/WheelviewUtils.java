/*
 * Builds a bottom-sheet picker in code: a bar with cancel and confirm labels sits above a
 * NumberPicker whose displayed values are the list items as strings. All of it is hosted in a
 * plain Dialog pinned to the bottom edge at full width. The picker index equals the list index,
 * and confirm closes the dialog before passing that index to the caller.
 */
package com.meldator.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 底部滚轮选择框：列出 list 各项（显示 toString()，CoupBean 即券名），
 * 点"确定"后回调所选位置，点"取消"直接关闭。
 */
public class WheelviewUtils {

    /**
     * Receives the tapped confirm label as view and the chosen zero-based list position.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    public static void alertBottomWheelOption(Context context, ArrayList<?> list, final OnWheelViewClick click) {
        // An empty or null list shows nothing, which also keeps setMaxValue from receiving -1.
        if (list == null || list.isEmpty()) {
            return;
        }
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // String.valueOf turns a null item into the text "null" instead of failing.
            items[i] = String.valueOf(list.get(i));
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = button(context, "取消", Color.parseColor("#999999"));
        View space = new View(context);
        TextView tvOk = button(context, "确定", Color.parseColor("#C64E4E"));
        bar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width view with weight 1 takes all the free space, which pushes cancel to the
        // left edge and confirm to the right.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(tvOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus stops the picker's inner edit field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        // Wrapping is off, so the first and last items are hard ends.
        picker.setWrapSelectorWheel(false);
        picker.setValue(0);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without scrolling reports position 0, the value set when the picker
                // was built.
                dialog.dismiss();
                if (click != null) {
                    click.onClick(v, picker.getValue());
                }
            }
        });

        dialog.setContentView(root);
        dialog.show();
        // 贴底、占满屏宽
        Window window = dialog.getWindow();
        if (window != null) {
            // A white window background replaces the default dialog frame, so the content runs to
            // the edges of the window.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Adds 14 dp of padding on every side, converted to pixels for this screen, which enlarges
        // the tap area of each label.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
