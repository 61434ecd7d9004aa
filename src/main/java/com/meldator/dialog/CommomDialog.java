/*
 * The content, cancelability and listener are fixed in the constructor but applied only in
 * onCreate, when the layout is inflated. The optional title set through setTitle is applied there
 * too. The single submit button either passes the dialog to the listener with confirm true,
 * leaving closing to it, or dismisses the dialog when there is no listener.
 */
package com.meldator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldator.R;

/**
 * 通用提示框：标题、可滚动的内容和一个"确定"按钮。
 * 点按钮回调 listener.onClick(dialog, true)，由调用方关闭；没有 listener 时直接关闭。
 * 只传 Context 时是名医列表首次打开的提示。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /** 名医列表首次打开时的提示内容 */
    private static final String FIRST_OPEN_HINT = "名医的出诊时间和地点以医馆安排为准，预约前可先电话咨询医馆；点击医生可查看详情并预约挂号。";

    private TextView titleTxt;
    private TextView contentTxt;
    private String title;
    private String content;
    private boolean cancelable;
    private OnCloseListener listener;

    public CommomDialog(Context context) {
        // Defaults: the dialog style, the first-open hint, back key allowed to close, and no
        // listener, so the button just dismisses.
        this(context, R.style.dialog, FIRST_OPEN_HINT, true, null);
    }

    public CommomDialog(Context context, int themeResId, String content, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /**
     * 首次 show 之前调用才生效；返回自身便于链式调用。
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCancelable(cancelable);
        // Outside touches never close it, whatever cancelable says; cancelable only governs the
        // back key.
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.title);
        contentTxt = (TextView) findViewById(R.id.content);
        contentTxt.setText(content);
        // With no title set, the layout's own title text stays as it is.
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
