/*
 * Binds message entries into an UltimateViewAdapter-based RecyclerView that has a load-more footer
 * and no header. The list is null until setData assigns one, and setData stores the caller's list
 * by reference without notifying. insert instead passes new items to the base class's
 * insertInternal helper. Each body row shows a title, a text and a date, greyed out when the
 * message status is "0".
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.MsgInfo;
import com.meldator.holder.MyMessageHolder;
import com.meldator.listener.onItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class MessageAdapter extends UltimateViewAdapter<MyMessageHolder> {
    private ArrayList<MsgInfo> mData;
    private onItemClickListener mListener;
    private Context mContext;

    public MessageAdapter(Context context) {
        this.mContext = context;
        // Base-class flag that turns on the custom load-more footer, whose holders come from
        // newFooterHolder.
        enabled_custom_load_more_view = true;
    }

    @Override
    public MyMessageHolder newFooterHolder(View view) {
        // Footer holders carry the body flag false, so onBindViewHolder leaves them untouched.
        return new MyMessageHolder(view, false);
    }

    @Override
    public MyMessageHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public MyMessageHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_message, parent, false);
        final MyMessageHolder holder = new MyMessageHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 while no list has been set, and isEmpty relies on this.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0L;
    }

    @Override
    public void onBindViewHolder(MyMessageHolder holder, int position) {
        if (holder.isBody) {
            MsgInfo info = mData.get(position);
            holder.tvName.setText(info.getTitle());
            holder.tvDesc.setText(info.getMess_inf());
            holder.tvDate.setText(String.format(Utils.changeDate(info.getTx_dt(), "yyyy-MM-dd")));

            // Status "0" paints all three texts in the lighter grey 0xff9b9b9b. Any other status,
            // null included, uses the darker 0xff454545. The hex letters differ in case but the
            // values are equal.
            holder.tvDesc.setTextColor("0".equals(info.getMess_sts()) ? 0xff9b9b9b:0xff454545);
            holder.tvName.setTextColor("0".equals(info.getMess_sts()) ? 0xff9B9B9B:0xff454545);
            holder.tvDate.setTextColor("0".equals(info.getMess_sts()) ? 0xff9B9B9B:0xff454545);
        }
    }

    public MsgInfo getItem(int position) {
        // Unlike the count method, this does no null or bounds check.
        return mData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    public void setData(ArrayList<MsgInfo> data) {
        this.mData = data;
    }

    public void insert(ArrayList<MsgInfo> data) {
        // Null or empty input returns without calling the base insert helper.
        if (data == null || data.isEmpty()) {
            return;
        }

        insertInternal(data, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
