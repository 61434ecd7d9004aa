/*
 * Builds a small navigation dialog entirely in code, with no layout file: a title, a two-line
 * route text and a cancel/start button bar. show() is the gate: with no destination it only shows
 * a toast, and it does nothing for a finishing activity. Tapping start first dismisses the dialog.
 * navigate() then builds a geo URI from the destination's coordinates and name and hands it to
 * whatever app resolves ACTION_VIEW, falling back to a toast. The origin is used only for its name
 * in the route text.
 */
package com.meldator.daohan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 导航对话框：显示 "从 起点 到 终点"，点"开始导航"把终点交给手机上的地图应用
 * （ACTION_VIEW geo:lat,lng?q=lat,lng(名称)），没有地图应用时提示。
 * 终点为 null（详情还没有坐标）时不弹框，只提示暂无位置信息。
 */
public class NativeDialog extends Dialog {
    private Activity activity;
    private Location from;
    private Location to;

    public NativeDialog(Activity activity, Location from, Location to) {
        super(activity);
        this.activity = activity;
        this.from = from;
        this.to = to;
        // Must come before setContentView, because Android requires window features to be
        // requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
    }

    private View buildView() {
        // Sizes are given in dp and converted to pixels for the screen density, then truncated to
        // int; e.g. 18dp is 36px at density 2.0.
        int pad = dp(18);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        TextView tvTitle = text("导航", 17, "#333333");
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        root.addView(tvTitle);

        // A missing origin or origin name reads as 当前位置. A missing destination name leaves the
        // second line as just "到 ".
        String fromName = from != null && from.getName() != null ? from.getName() : "当前位置";
        String toName = to != null && to.getName() != null ? to.getName() : "";
        TextView tvRoute = text("从 " + fromName + "\n到 " + toName, 15, "#666666");
        tvRoute.setPadding(pad, pad, pad, pad);
        root.addView(tvRoute);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView btnCancel = text("取消", 16, "#999999");
        TextView btnGo = text("开始导航", 16, "#C64E4E");
        btnCancel.setGravity(Gravity.CENTER);
        btnGo.setGravity(Gravity.CENTER);
        // Zero width with weight 1 on both buttons splits the bar into two equal halves.
        bar.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(48), 1));
        bar.addView(btnGo, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                navigate();
            }
        });
        return root;
    }

    @Override
    public void show() {
        if (to == null) {
            Toast.makeText(activity, "暂无位置信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Skipped for a finishing activity, whose window may already be going away.
        if (!activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * 用地图应用打开终点。
     */
    private void navigate() {
        // to is never null here, because show() refuses to display without it. Example: lat 23.1
        // and lng 113.3 give geo:23.1,113.3?q=23.1,113.3(label) with the label URI-encoded; a null
        // name still leaves empty parentheses.
        String latLng = to.getLat() + "," + to.getLng();
        String label = to.getName() == null ? "" : to.getName();
        Uri uri = Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + Uri.encode(label) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The catch below still handles startActivity throwing even after resolution succeeded.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "请先安装地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    private TextView text(String s, int sp, String color) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
