/*
 * Supplies coupon rows from sxp_item_coupons, each holder built as a body row with the item-click
 * listener; the list holds only the four empty strings added in the constructor.
 */
package com.meldator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.holder.MyCouponsHolder;
import com.meldator.listener.onItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsAdapter extends RecyclerView.Adapter<MyCouponsHolder> {
    private onItemClickListener mListener;
    private List<String> mList = new ArrayList<>();
    public MyCouponsAdapter() {
        // Four empty entries make the list non-empty from the start, so getItemCount reports 5.
        mList.add(""); mList.add(""); mList.add(""); mList.add("");
    }
    @Override
    public MyCouponsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_coupons, parent, false);
        final MyCouponsHolder holde = new MyCouponsHolder(view,true);
        holde.setListener(mListener);
        return holde;
    }

    @Override
    public void onBindViewHolder(final MyCouponsHolder holde, final int position) {

    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }
    @Override
    public int getItemCount() {
        // One row more than the list: an empty list gives 1 and four entries give 5.
        return isEmpty() ? 1 : mList.size() + 1;
    }
}
