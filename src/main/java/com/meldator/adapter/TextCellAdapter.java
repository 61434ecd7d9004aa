package com.meldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared body of the list and grid adapters that show one text per item (search keywords, cities,
 * cases, media reports): the cell layout and its TextView are given, subclasses say which text.
 */
public abstract class TextCellAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private final int layoutId;
    private final int textViewId;

    protected TextCellAdapter(Context context, int layoutId, int textViewId) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.textViewId = textViewId;
    }

    protected abstract String getText(T item);

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(textViewId)).setText(getText(getItem(position)));
        return convertView;
    }
}
