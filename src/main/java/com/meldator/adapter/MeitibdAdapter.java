package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.MyhcMtbdhInfo;

import java.util.ArrayList;

/**
 * 媒体报道: one row per news item, showing its title. The list is the caller's own.
 */
public class MeitibdAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MyhcMtbdhInfo> mData;

    public MeitibdAdapter(Context context, ArrayList<MyhcMtbdhInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MyhcMtbdhInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_al, parent, false);
        }
        TextView tvAnlie = (TextView) convertView.findViewById(R.id.tvAnlie);
        tvAnlie.setText(getItem(position).getNews_nm());
        return convertView;
    }
}
