/*
 * Shows GygDoctorListInfo records as rows of an UltimateViewAdapter list that has a footer row but
 * no header. It reuses the sxp_item_gyg_ts_service layout and TsServiceHolder. Pictures load with
 * Glide, center-cropped, with pic_hospital as the error image, and the distance label tvJj is
 * always hidden. Data enters only through setData and insert, and the item listener is handed to
 * holders when they are created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.meldator.R;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.holder.TsServiceHolder;
import com.meldator.listener.onItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

/**
 * 服务适配器
 */
public class TsServiceAdapter1 extends UltimateViewAdapter<TsServiceHolder> {

    /**
     * Copied into holders at creation, so it must be set before the list creates its rows.
     */
    private onItemClickListener mListener;
    private ArrayList<GygDoctorListInfo> mData = new ArrayList<>();
    private Context mContext;

    public TsServiceAdapter1(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public TsServiceHolder newFooterHolder(View view) {
        // false marks the footer, which binding skips.
        return new TsServiceHolder(view, false);
    }

    @Override
    public TsServiceHolder newHeaderHolder(View view) {
        // No header holder is created.
        return null;
    }

    @Override
    public TsServiceHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sxp_item_gyg_ts_service, viewGroup, false);
        TsServiceHolder holder = new TsServiceHolder(v, true);
        // true marks a body row that gets data bound.
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only the GygDoctorListInfo records.
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // All positions share header id 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(TsServiceHolder holder, int position) {
        // Only body holders are filled; the footer holder is left as is.
        if (holder.isBoody) {
            GygDoctorListInfo doctorListInfo = mData.get(position);
            // centerCrop fills the image view; pic_hospital replaces a failed load.
            Glide.with(mContext).load(doctorListInfo.getPic_url()).centerCrop().error(R.mipmap.pic_hospital).into(holder.roundRectImageView);

            // The distance label is hidden on every row.
            holder.tvJj.setVisibility(View.GONE);

            holder.tvGygName.setText(doctorListInfo.getProd_nm());
            holder.tvGygMoney.setText("¥"+doctorListInfo.getProd_price());
            holder.tvYgName.setText(doctorListInfo.getTm_nm());
            holder.tvYj.setText("¥"+doctorListInfo.getProd_original_price());
            // setFlags replaces the paint's flags rather than adding the strike-through flag to
            // them.
            holder.tvYj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }


    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public GygDoctorListInfo getItem(int position) {
        // Returns null only when empty; a position out of range on a non-empty list throws
        // IndexOutOfBoundsException.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<GygDoctorListInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<GygDoctorListInfo> dataList) {
        // Clearing comes first, so null or empty input empties the adapter.
        clearInternal(mData);
        insert(dataList);
    }

    public void insert(ArrayList<GygDoctorListInfo> dataList) {
        // Null or empty lists are ignored; otherwise the records go into mData through
        // insertInternal.
        if (dataList != null && !dataList.isEmpty()) insertInternal(dataList, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener mListener) {
        // Affects only holders created after this call.
        this.mListener = mListener;
    }
}
