/*
 * Shows FreeInfo records as cards in an UltimateRecyclerView, one inflated card per item. Records
 * go in through setData or insert, sit in the adapter's own mData list, and are read back by
 * getAdapterItemCount and onBindViewHolder. Body rows get holders built with true and the footer
 * gets one built with false, so binding fills only body rows; no header is supplied. The item
 * click listener is handed to each holder when that holder is created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.holder.CompulsoryActivitytiesHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.ImageViewLoadPice;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExpiredAdapter extends UltimateViewAdapter<CompulsoryActivitytiesHolder> {

    /**
     * The list is owned by the adapter, but getData returns this same instance, so changes made to
     * the returned list alter what the adapter counts and binds.
     */
    private  ArrayList<FreeInfo> mData = new ArrayList<>();
    private Context mContext;

    public ExpiredAdapter(Context context){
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_ygq, parent, false);
        CompulsoryActivitytiesHolder holder = new CompulsoryActivitytiesHolder(view, true);
        // The listener is copied into the holder only here, so setListener must run before holders
        // are created; holders made earlier keep whatever value they received.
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
    public void onBindViewHolder(CompulsoryActivitytiesHolder holder, int position) {
        // Footer holders are built with false and skip all binding.
        if(holder.isBoody){
            final FreeInfo info = mData.get(position);
            // The regex inserts a space after every full group of four characters except a group
            // that ends the string: 12345678 becomes 1234 5678, and 123456789 becomes 1234 5678 9.
            holder.tvFwNumber.setText(info.getCoupon_code().replaceAll(".{4}(?!$)", "$0 "));
            holder.tvOrderNumber.setText(info.getPro_ordno().replaceAll(".{4}(?!$)", "$0 "));
            holder.tvYgName.setText(info.getTm_nm());
            holder.tvAddres.setText(info.getPro_addr());
            holder.tvTime.setText(info.getSta_tm()+" ~ "+info.getEnd_tm());
            holder.tvName.setText(info.getPro_nm());
            // A PRO_TYPE of "0" picks one badge; any other value, null included, picks the other.
            if("0".equals(info.getPRO_TYPE())){
                holder.ivImage.setBackgroundResource(R.mipmap.ico_gq_hd);
            }else{
                holder.ivImage.setBackgroundResource(R.mipmap.ico_gq_mfq);
            }
            Picasso.with(mContext)
                    .load(info.getTm_pic())
                    .placeholder(R.mipmap.gyg_pic_n_1)
                    .error(R.mipmap.gyg_pic_n_1)
                    .transform(ImageViewLoadPice.imgBit(holder.ivHead))
                    .into(holder.ivHead);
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
        // Because the list is cleared first, a null or empty argument leaves the adapter with no
        // rows.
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

}
