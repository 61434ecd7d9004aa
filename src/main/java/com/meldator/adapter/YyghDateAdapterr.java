/*
 * Shows one selectable cell per DateTimeInfo, with the formatted date above its weekday. The root
 * of each cell is a ChoiceItemLayout whose checked state and text colour follow the item's
 * isChecked flag. The list is held by reference and set through setData, and no notify call is
 * made in this adapter.
 */
package com.meldator.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.DateTimeInfo;
import com.meldator.holder.YyghHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.widget.ChoiceItemLayout;

import java.util.ArrayList;

public class YyghDateAdapterr extends RecyclerView.Adapter<YyghHolder> {
    /**
     * Stays null until setData is called; getItemCount treats that as empty.
     */
    private ArrayList<DateTimeInfo> mData;

    private onItemClickListener mListener;


    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public YyghHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_yygh_date,
                parent, false);
        YyghHolder vh = new YyghHolder(itemView, viewType);
        vh.setListener(mListener);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are type 1 and any others type 2; the type is passed to
        // YyghHolder, and only type 1 is bound.
        if (position < mData.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    public DateTimeInfo getItem(int position) {
        return isEmpty() ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(YyghHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            DateTimeInfo itemInfo = getItem(position);
            // For example, reg_time "3" puts 星期三 on the second line under the date.
            String date = String.format(Utils.changeDate(itemInfo.getReg_date(), "yyyy-MM-dd"));

            holder.tvDate.setText(date + "\n" + setDate(itemInfo.getReg_time()));

            // The inflated root of sxp_item_yygh_date must be a ChoiceItemLayout for this cast to
            // succeed.
            ChoiceItemLayout choiceItemLayout = (ChoiceItemLayout) holder.itemView;
            choiceItemLayout.setChecked(itemInfo.isChecked());
            // Checked cells use white text, and all others use dark grey rgb(69,69,69).
            if (itemInfo.isChecked()) {
                holder.tvDate.setTextColor(Color.rgb(255, 255, 255));

            } else {
                holder.tvDate.setTextColor(Color.rgb(69, 69, 69));
            }
        }

    }

    /**
     * Returns an empty string for any code outside "1" to "7", including null.
     */
    private String setDate(String str) {
        String strStr = "";
        if ("1".equals(str)) {
            strStr = "星期一";
        } else if ("2".equals(str)) {
            strStr = "星期二";
        } else if ("3".equals(str)) {
            strStr = "星期三";
        } else if ("4".equals(str)) {
            strStr = "星期四";
        } else if ("5".equals(str)) {
            strStr = "星期五";
        } else if ("6".equals(str)) {
            strStr = "星期六";
        } else if ("7".equals(str)) {
            strStr = "星期日";
        }
        return strStr;
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public ArrayList<DateTimeInfo> getData() {
        return mData;
    }

    /**
     * Only swaps the reference, so the caller has to notify the adapter for the list to refresh.
     */
    public void setData(ArrayList<DateTimeInfo> data) {
        mData = data;
    }
}
