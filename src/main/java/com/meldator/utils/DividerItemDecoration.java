/*
 * Thin subclass that only forwards the context and orientation to the support library decoration
 * and adds no behavior of its own.
 */
package com.meldator.utils;

import android.content.Context;

/**
 * 列表分割线：orientation 0 为横向列表（竖线），1 为纵向列表（横线），用系统默认分割线样式。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
