/*
 * Backs a list or grid in which each item becomes one TextView cell whose text comes from the
 * subclass's getText, with at most one position marked selected. The selection is only an int
 * compared inside getView. setSelectedPosition therefore changes no colours by itself: the adapter
 * has to be redrawn, for example with notifyDataSetChanged, before the red cell moves.
 */
package com.meldator.widget.popupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;

import java.util.List;

/**
 * Shared body of the picker adapters: one text cell per item, the selected one in red. Subclasses
 * say which text an item shows. A selected position of -1 marks nothing.
 */
abstract class SelectedTextAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    protected int selectedPosition;

    SelectedTextAdapter(Context context, List<T> data, int selectedPosition) {
        this.mContext = context;
        this.mData = data;
        this.selectedPosition = selectedPosition;
    }

    abstract String getText(T item);

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no cells; getItem and getView still
        // index mData directly.
        return (null == mData) ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The cell layout and its TextView id; grid cells by default.
     */
    int getLayoutId() {
        return R.layout.item_popup_grid;
    }

    int getTextViewId() {
        return R.id.tv_popup_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // A subclass may override the layout and TextView id. The TextView is looked up once
            // per inflated cell and cached in the tag, so a recycled cell skips the lookup.
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            holder.tvName = (TextView) convertView.findViewById(getTextViewId());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(getText(mData.get(position)));
        // Colour and selected state are set on every bind, because a recycled cell may have been
        // the selected one. For example, with selectedPosition -1 no position matches, and every
        // cell gets color_000000.
        boolean selected = position == selectedPosition;
        holder.tvName.setTextColor(mContext.getResources().getColor(selected ? R.color.xsp_red : R.color.color_000000));
        convertView.setSelected(selected);
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvName;
    }
}
