/*
 * Shows FreeInfo activities in an UltimateRecyclerView list inflated from sxp_item_ywhd. Body
 * holders are built with the flag true and footer holders with false, and onBindViewHolder fills
 * only body holders with the name, time range, address, distance, status images chosen from sts
 * and a Picasso-loaded picture. Rows come from mData, which setData and insert fill through the
 * base class's internal helpers. The click listener is handed to each holder only when it is
 * created, so setListener must run before the list creates its rows. The header factories return
 * null.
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

public class CompulsoryActivitytiesAdapter extends UltimateViewAdapter<CompulsoryActivitytiesHolder> {

    /**
     * Backing list for every position; getData returns this same list, not a copy.
     */
    private ArrayList<FreeInfo> mData = new ArrayList<>();
    private Context mContext;
    private onItemClickListener mListener;
    public CompulsoryActivitytiesAdapter(Context context) {
        mContext = context;
    }

    /**
     * Footer holders carry false for the body flag, so onBindViewHolder leaves them untouched.
     */
    public CompulsoryActivitytiesHolder newFooterHolder(View view) {
        return new CompulsoryActivitytiesHolder(view, false);
    }


    public CompulsoryActivitytiesHolder newHeaderHolder(View view) {
        return null;
    }


    public CompulsoryActivitytiesHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_ywhd, parent, false);

        CompulsoryActivitytiesHolder holder = new CompulsoryActivitytiesHolder(view, true);
        holder.setListener(mListener);
        return holder;
    }


    public int getAdapterItemCount() {
        return mData.size();
    }


    /**
     * Every position gets header id 0.
     */
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(CompulsoryActivitytiesHolder holder, int position) {
        if (holder.isBoody) {
            FreeInfo news = mData.get(position);
            holder.tvName.setText(news.getPro_nm());
            // Start and end times are joined as "start ~ end", and the distance is shown with "km"
            // appended.
            holder.tvTime.setText(news.getSta_tm() + " ~ " + news.getEnd_tm());
            holder.tvAddres.setText(news.getPro_addr());
            holder.tvJl.setText(news.getPro_dis() + "km");
            // sts "1" to "4" each pick a status image and a button image; only "4" shows
            // ivMengcun. Any other value, null included, sets none of these, so a recycled holder
            // keeps the images of the row it last showed.
            if ("1".equals(news.getSts())) {
                holder.ivSts.setBackgroundResource(R.mipmap.ico_jxz);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_ybm);
                holder.ivMengcun.setVisibility(View.GONE);
            } else if ("2".equals(news.getSts())) {
                holder.ivSts.setBackgroundResource(R.mipmap.ico_wks);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_swks);
                holder.ivMengcun.setVisibility(View.GONE);
            } else if ("3".equals(news.getSts())) {
                holder.ivSts.setBackgroundResource(R.mipmap.ico_jxz);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_ljbm);
                holder.ivMengcun.setVisibility(View.GONE);
            } else if ("4".equals(news.getSts())) {
                holder.ivSts.setBackgroundResource(R.mipmap.ico_yjs);
                holder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_jjs);
                holder.ivMengcun.setVisibility(View.VISIBLE);
            }
            // mfyz_pic is shown while loading and on failure; the transform is built from the
            // target image view.
            Picasso.with(mContext).load(news.getPic_url()).placeholder(R.mipmap.mfyz_pic).error(R.mipmap.mfyz_pic)
                    .transform(ImageViewLoadPice.imgBit(holder.ivImage)).into(holder.ivImage);
        }
    }


    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public FreeInfo getItem(int position) {
        // Returns null only for an empty list; otherwise a position out of range throws from
        // ArrayList.get.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<FreeInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<FreeInfo> mData) {
        // The current rows are cleared before the new ones are added, so a null or empty argument
        // leaves the list empty.
        clearInternal(this.mData);
        insert(mData);
    }

    public void insert(ArrayList<FreeInfo> data) {
        // Null and empty lists add nothing.
        if (data != null && !data.isEmpty()) {
            insertInternal(data, mData);
        }

    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
