package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.MyhcAnlieInfo;

import java.util.ArrayList;

/**
 * 治疗案例: one row per case, showing its name. The list is the caller's own.
 */
public class zhilalAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MyhcAnlieInfo> mData;

    public zhilalAdapter(Context context, ArrayList<MyhcAnlieInfo> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public MyhcAnlieInfo getItem(int position) {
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
        tvAnlie.setText(getItem(position).getCase_nm());
        return convertView;
    }
}
