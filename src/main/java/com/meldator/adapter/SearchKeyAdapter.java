package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.SearchKsInfo;

import java.util.ArrayList;

/**
 * Search keyword grid: departments, one cell per dep_nm.
 */
public class SearchKeyAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchKsInfo> mData = new ArrayList<>();

    public SearchKeyAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<SearchKsInfo> data) {
        mData = data == null ? new ArrayList<SearchKsInfo>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchKsInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_key, parent, false);
        }
        TextView tvKey = (TextView) convertView.findViewById(R.id.tv_search_key);
        tvKey.setText(getItem(position).getDep_nm());
        return convertView;
    }
}
