package com.meldator.adapter;

import android.content.Context;

import com.meldator.R;
import com.meldator.bean.vo.MyhcAnlieInfo;

import java.util.ArrayList;

/**
 * 治疗案例: one row per case, showing its name. The list is the caller's own.
 */
public class zhilalAdapter extends TextCellAdapter<MyhcAnlieInfo> {

    public zhilalAdapter(Context context, ArrayList<MyhcAnlieInfo> data) {
        super(context, R.layout.sxp_item_al, R.id.tvAnlie);
        setData(data);
    }

    @Override
    protected String getText(MyhcAnlieInfo item) {
        return item.getCase_nm();
    }
}
