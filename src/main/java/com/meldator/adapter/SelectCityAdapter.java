package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.CityInfo;

import java.util.ArrayList;

/**
 * City grid of the city picker, one cell per city_nm.
 */
public class SelectCityAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CityInfo> mData = new ArrayList<>();

    public SelectCityAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<CityInfo> data) {
        mData = data == null ? new ArrayList<CityInfo>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CityInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, parent, false);
        }
        TextView tvCity = (TextView) convertView.findViewById(R.id.tv_city_name);
        tvCity.setText(getItem(position).getCity_nm());
        return convertView;
    }
}
