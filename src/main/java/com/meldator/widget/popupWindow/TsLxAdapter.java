/*
 * Fills a grid with each TsServviceInfo's category_nm through the shared selected-text adapter,
 * passing 0 so the first cell starts selected.
 */
package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.meldator.bean.vo.TsServviceInfo;

import java.util.List;

/**
 * Service type grid (category_nm); the first cell starts selected.
 */
public class TsLxAdapter extends SelectedTextAdapter<TsServviceInfo> {

    public TsLxAdapter(Activity activity, List<TsServviceInfo> data) {
        super(activity, data, 0);
    }

    @Override
    String getText(TsServviceInfo item) {
        return item.getCategory_nm();
    }
}
