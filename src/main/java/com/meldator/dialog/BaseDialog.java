/*
 * Dialog base that keeps its owning activity in a protected field for subclasses; the theme
 * resource goes straight to Dialog.
 */
package com.meldator.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * 对话框基类：记住所属的 Activity（mActivity），子类用它做权限检查、Toast 等。
 */
public class BaseDialog extends Dialog {
    protected Activity mActivity;

    public BaseDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
    }
}
