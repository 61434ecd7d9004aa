/*
 * Each cell shows its item's category name in the shared text-cell layout; until setData is called
 * the grid is empty.
 */
package com.meldator.adapter;

import android.content.Context;

import com.meldator.R;
import com.meldator.bean.vo.SearchKsInfo;

/**
 * Search keyword grid: service categories, one cell per category_nm.
 */
public class SearchKeyAdapter1 extends TextCellAdapter<SearchKsInfo> {

    public SearchKeyAdapter1(Context context) {
        super(context, R.layout.item_text_cell, R.id.tv_text);
    }

    @Override
    protected String getText(SearchKsInfo item) {
        return item.getCategory_nm();
    }
}
