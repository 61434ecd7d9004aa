package com.meldator.adapter;

import android.content.Context;

import com.meldator.R;
import com.meldator.bean.vo.CityInfo;

/**
 * City grid of the city picker, one cell per city_nm.
 */
public class SelectCityAdapter extends TextCellAdapter<CityInfo> {

    public SelectCityAdapter(Context context) {
        super(context, R.layout.item_text_cell, R.id.tv_text);
    }

    @Override
    protected String getText(CityInfo item) {
        return item.getCity_nm();
    }
}
