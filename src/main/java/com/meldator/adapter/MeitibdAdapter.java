package com.meldator.adapter;

import android.content.Context;

import com.meldator.R;
import com.meldator.bean.vo.MyhcMtbdhInfo;

import java.util.ArrayList;

/**
 * 媒体报道: one row per news item, showing its title. The list is the caller's own.
 */
public class MeitibdAdapter extends TextCellAdapter<MyhcMtbdhInfo> {

    public MeitibdAdapter(Context context, ArrayList<MyhcMtbdhInfo> data) {
        super(context, R.layout.sxp_item_al, R.id.tvAnlie);
        setData(data);
    }

    @Override
    protected String getText(MyhcMtbdhInfo item) {
        return item.getNews_nm();
    }
}
