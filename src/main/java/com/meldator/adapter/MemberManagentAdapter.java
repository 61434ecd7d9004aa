/*
 * Shows family members (FanilyInfo) by name in sxp_item_member rows, starting from an empty list
 * that setData replaces by reference; the item-click listener is copied into each holder at
 * creation.
 */
package com.meldator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.FanilyInfo;
import com.meldator.holder.MemberManagentHolder;
import com.meldator.listener.onItemClickListener;

import java.util.ArrayList;

/**
* @class
* @describe 成员管理的adapter	
*/
public class MemberManagentAdapter extends RecyclerView.Adapter<MemberManagentHolder> {
    private onItemClickListener mListener;
    private ArrayList<FanilyInfo> mData = new ArrayList<>();
    @Override
    public MemberManagentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_member, parent, false);
        final MemberManagentHolder holde = new MemberManagentHolder(view);
        // Call setListener before rows are created; existing holders keep their earlier listener.
        holde.setListener(mListener);
        return holde;
    }

    @Override
    public void onBindViewHolder(final MemberManagentHolder holde, final int position) {
        // Uses getItem, whose null case arises only when the list is empty, and then no row is
        // bound.
        FanilyInfo info =getItem(position);
        holde.tvName.setText(info.getCONN_NM());
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }
    @Override
    public int getItemCount() {
        // setData may store null, so the count treats null as zero items.
        return mData == null ? 0 : mData.size();
    }
    public FanilyInfo getItem(int position) {
        return isEmpty() ? null : mData.get(position);
    }
    public ArrayList<FanilyInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<FanilyInfo> data) {
         // Stores the reference without notifying; the caller refreshes the view.
         mData=data;
    }
    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }

}
