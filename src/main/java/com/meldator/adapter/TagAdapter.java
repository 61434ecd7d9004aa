/*
 * Keeps the tags in mDataList, which grows only through onlyAddAll. getView builds each cell with
 * a text colour and a border that both depend on the selected state, so the flow layout only has
 * to toggle a cell's selected flag for it to turn red. isSelectedPosition answers false for every
 * position.
 */
package com.meldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.XinLiZiXunPinjiaBean;
import com.meldator.widget.group.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags for a FlowTagLayout: one rounded text cell per item (a rating label shows its LAB_NM,
 * anything else its toString). A selected cell turns red. No tag starts selected.
 */
public class TagAdapter<T> extends BaseAdapter implements OnInitSelectedPosition {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a new cell and builds new drawables for
        // it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_tag);
        T t = mDataList.get(position);
        // Only these beans show their label. Any other type, String included, goes through
        // String.valueOf, so a null item reads "null".
        if (t instanceof XinLiZiXunPinjiaBean) {
            textView.setText(((XinLiZiXunPinjiaBean) t).getLAB_NM());
        } else {
            textView.setText(String.valueOf(t));
        }
        int red = mContext.getResources().getColor(R.color.xsp_red);
        int normal = mContext.getResources().getColor(R.color.color_666666);
        // A ColorStateList takes the first state set that matches, and the empty set matches every
        // view. The selected entry therefore has to come first.
        textView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{red, normal}));
        // The StateListDrawable also picks the first matching state, so the selected border is
        // added before the catch-all.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, border(red));
        background.addState(new int[]{}, border(normal));
        view.setBackgroundDrawable(background);
        return view;
    }

    private GradientDrawable border(int color) {
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // Sizes are in dp. On a density 2.0 screen the corner radius is 28 pixels and the stroke 2
        // pixels; at density 1.5 the stroke is cut down to 1.
        drawable.setCornerRadius(14 * density);
        drawable.setStroke((int) density, color);
        return drawable;
    }

    /**
     * Adds the items to the tags shown so far.
     */
    public void onlyAddAll(List<T> datas) {
        // Nothing is cleared first, so calling this twice with the same list shows each tag twice.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}
