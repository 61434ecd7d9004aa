/*
 * Feeds an UltimateRecyclerView list of MyhcAnlieInfo records and shows each record's case name in
 * an sxp_item_al row. Callers load rows through setData or append them through insert. Both route
 * list changes on mData through the base class helpers clearInternal and insertInternal. The
 * item-click listener is handed to each body holder when it is created, and footer holders are
 * built separately and never read mData. No header is produced, since both header factories return
 * null.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.MyhcAnlieInfo;
import com.meldator.holder.AnlieHolde;
import com.meldator.listener.onItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class AnlieAdapter extends UltimateViewAdapter<AnlieHolde> {
    /**
     * Copied into each holder at creation, so setListener must run before rows are created;
     * holders made earlier keep the listener they got.
     */
    private onItemClickListener mListener;
    private ArrayList<MyhcAnlieInfo> mData = new ArrayList<>();
    private Context mContext;

    public AnlieAdapter(Context context) {
        mContext = context;
    }

    @Override
    public AnlieHolde newFooterHolder(View view) {
        /**
         * 底部的holder
         */
        return new AnlieHolde(view,false);
    }


    @Override
    public AnlieHolde newHeaderHolder(View view) {
        /**
         * 头布局的holder
         */
        return null;
    }

    @Override
    public AnlieHolde onCreateViewHolder(ViewGroup parent) {
        /**
         * 创建holder
         */
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_al, parent, false);
        // true marks a body row and newFooterHolder passes false; onBindViewHolder binds only
        // holders whose isBody is set, so footers never touch mData.
        final AnlieHolde holde = new AnlieHolde(view,true);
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
    public void onBindViewHolder(final AnlieHolde holde, final int position) {
        /**
         * 绑定数据
         */
        if(holde.isBody){
            MyhcAnlieInfo info=mData.get(position);
            holde.tvAnlie.setText(info.getCase_nm());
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

    public MyhcAnlieInfo getItem(int position) {
        // Returns null only when the list is empty; on a non-empty list the index goes to
        // ArrayList.get unchecked, e.g. position 3 with 3 items throws IndexOutOfBoundsException.
        return isEmpty() ? null : mData.get(position);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public ArrayList<MyhcAnlieInfo> getData() {
        return mData;
    }
    public void setData(ArrayList<MyhcAnlieInfo> data) {
        // The clear step runs whatever the argument is, so a null or empty list leaves the adapter
        // empty, because insert then adds nothing.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<MyhcAnlieInfo> data) {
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
