package com.meldator.dialog;

import android.content.Context;

/**
 * 定位提示框（如 "定位失败，默认选择广州市"）：与 CommomDialog 相同的标题、内容和确定按钮。
 * 点按钮回调 listener.onClick(dialog, true)，由调用方关闭；没有 listener 时直接关闭。
 * cancelable 决定返回键能否关闭；点外面不关闭。
 */
public class DwDialog extends CommomDialog {

    public DwDialog(Context context, int themeResId, String content, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId, content, cancelable, listener);
    }

    @Override
    public DwDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
