/*
 * Lists FreeInfo offers as cards with name, validity period, address, remaining count and
 * distance, plus an action button whose images follow the offer's status code. The adapter keeps
 * its own list, filled with setData or insert; binding runs only for body holders, since the
 * footer holder is built with false. Two listeners are kept: the item listener goes into each
 * holder at creation, and ljlqListener is called from the button when a status-"3" offer is
 * tapped.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.holder.CompulsoryActivitytiesHolder;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class FreeCouponsAdapter extends UltimateViewAdapter<CompulsoryActivitytiesHolder> {

    /**
     * This listener is called directly from the button click, so it must be set before any
     * status-"3" button can be tapped.
     */
    private OnItemRecyClickListener ljlqListener;
    private  ArrayList<FreeInfo> mData = new ArrayList<>();
    private Context mContext;

    public FreeCouponsAdapter(Context context){
        mContext = context;
    }

    @Override
    public CompulsoryActivitytiesHolder newFooterHolder(View view) {
        return new CompulsoryActivitytiesHolder(view, false);
    }

    @Override
    public CompulsoryActivitytiesHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public CompulsoryActivitytiesHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_mfq, parent, false);
        CompulsoryActivitytiesHolder holder = new CompulsoryActivitytiesHolder(view, true);
        // Holders keep the listener they receive here, so setListener must come before holders are
        // created for them to get it.
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(CompulsoryActivitytiesHolder holder, final int position) {
        if(holder.isBoody){
            final FreeInfo info = mData.get(position);
            holder.tvName.setText(info.getPro_nm());
            holder.tvTime.setText(info.getSta_tm() + " ~ " + info.getEnd_tm());
            holder.tvAddres.setText(info.getPro_addr());
            // The surplus count is wrapped between 剩 and 张, so 5 shows as 剩5张; the distance gets a
            // km suffix, so 1.5 shows as 1.5km.
            holder.tvNumber.setText("剩"+info.getSurplus_num()+"张");
            holder.tvJl.setText(info.getPro_dis()+"km");
            // Statuses "1" to "3" share one background and keep the count visible, differing only
            // in button image. Status "4" uses another background and hides the count. Any other
            // value changes none of these three views.
            if("1".equals(info.getSts())){
                holder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhj);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_ylq);
                holder.tvNumber.setVisibility(View.VISIBLE);
            }else if("2".equals(info.getSts())){
                holder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhj);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_swks);
                holder.tvNumber.setVisibility(View.VISIBLE);
            }else if("3".equals(info.getSts())){
                holder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhj);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_0);
                holder.tvNumber.setVisibility(View.VISIBLE);
            }else if("4".equals(info.getSts())){
                holder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhjg);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_jjs);
                holder.tvNumber.setVisibility(View.GONE);
            }
            // Each bind installs a fresh click listener that captures this bind's position and
            // info, replacing the one set on the previous bind.
            holder.ivBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0){
                    // Clicks that Utils.isFastClick flags are ignored, and only status "3"
                    // forwards to ljlqListener with the bound position.
                    if(!Utils.isFastClick()){
                        if("3".equals(info.getSts())){
                            ljlqListener.onItemClick(arg0, position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public boolean isEmpty(){
        return mData.isEmpty();
    }

    public FreeInfo getItem(int position){
        // Only the empty case returns null; for a non-empty list, position must lie in 0 to
        // size-1.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<FreeInfo> getData(){
        return this.mData;
    }

    public void setData(ArrayList<FreeInfo> data){
        // Because the list is cleared before inserting, a null or empty argument leaves the
        // adapter with no rows.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<FreeInfo> data){
        if(data == null || data.isEmpty()){
            return;
        }
        insertInternal(data, mData);
    }
    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    public void setLjlqListener(OnItemRecyClickListener ljlqListener) {
        this.ljlqListener = ljlqListener;
    }
}
