package com.meldator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldator.R;

/**
 * 定位提示框（如 "定位失败，默认选择广州市"）：标题、内容和一个"知道了"按钮。
 * 点按钮回调 listener.onClick(dialog, true)，由调用方关闭；没有 listener 时直接关闭。
 * cancelable 决定返回键能否关闭；点外面不关闭。
 */
public class DwDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private TextView contentTxt;
    private String title;
    private String content;
    private boolean cancelable;
    private OnCloseListener listener;

    public DwDialog(Context context, int themeResId, String content, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /**
     * 首次 show 之前调用才生效；返回自身便于链式调用。
     */
    public DwDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dw);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.title);
        contentTxt = (TextView) findViewById(R.id.content);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            } else {
                dismiss();
            }
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
