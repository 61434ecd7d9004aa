/*
 * Lists MyhcMtbdhInfo items in an UltimateRecyclerView, showing each one's news name in the same
 * sxp_item_al row layout used for case rows. setData and insert route changes on mData through the
 * base class helpers. Body and footer holders are created separately, and no header is built. The
 * item-click listener is copied into each body holder at creation.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.MyhcMtbdhInfo;
import com.meldator.holder.MtbdHolde;
import com.meldator.listener.onItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class MtbdAdapter extends UltimateViewAdapter<MtbdHolde> {
    private onItemClickListener mListener;
    private ArrayList<MyhcMtbdhInfo> mData = new ArrayList<>();
    private Context mContext;

    public MtbdAdapter(Context context) {
        mContext = context;
    }

    @Override
    public MtbdHolde newFooterHolder(View view) {
        /**
         * 底部的holder
         */
        return new MtbdHolde(view,false);
    }


    @Override
    public MtbdHolde newHeaderHolder(View view) {
        /**
         * 头布局的holder
         */
        return null;
    }

    @Override
    public MtbdHolde onCreateViewHolder(ViewGroup parent) {
        /**
         * 创建holder
         */
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_al, parent, false);
        // true marks a body row and false is used for the footer; onBindViewHolder reads mData
        // only for body holders.
        final MtbdHolde holde = new MtbdHolde(view,true);
        // Holders keep the listener set at this moment, so setListener must come before row
        // creation.
        holde.setListener(mListener);
        return holde;
    }

    @Override
    public int getAdapterItemCount() {
        /**
         * 得到条目长度
         */
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        /**
         * 得到头布局id,没有头布局返回0
         */
        return 0;
    }


    @Override
    public void onBindViewHolder(final MtbdHolde holde, final int position) {
        /**
         * 绑定数据
         */
        if(holde.isBody){
            MyhcMtbdhInfo info=mData.get(position);
            holde.tvAnlie.setText(info.getNews_nm());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        /**
         * 创建Header的holder
         */
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        /**
         * 绑定Header的数据
         */
    }

    public MyhcMtbdhInfo getItem(int position) {
        // Returns null for an empty list only; an out-of-range index on a non-empty list throws
        // from ArrayList.get.
        return isEmpty() ? null : mData.get(position);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public ArrayList<MyhcMtbdhInfo> getData() {
        return mData;
    }
    public void setData(ArrayList<MyhcMtbdhInfo> data) {
        // The clear runs whatever the argument is, so null or an empty list empties the adapter,
        // since insert then adds nothing.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<MyhcMtbdhInfo> data) {
        // Null or empty input is ignored, so appending nothing never calls insertInternal.
        if (data == null || data.isEmpty())
            return;
        insertInternal(data, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
