/*
 * Shows TsServviceInfo records as rows of an UltimateViewAdapter list that has a footer row but no
 * header. Rows are filled only for body holders. The data list is owned by the adapter and changes
 * only through setData and insert, which use the base class's clearInternal and insertInternal.
 * Each row loads getPic_url with Picasso, shows the distance only when Utilst.isStrNull returns
 * true for it, fills names and prices, and strikes through the original price. The item listener
 * is passed into each holder when the holder is created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.TsServviceInfo;
import com.meldator.holder.TsServiceHolder;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TsServiceAdapter extends UltimateViewAdapter<TsServiceHolder> {

    /**
     * Copied into each holder in onCreateViewHolder, so it must be set before holders are created
     * to reach them.
     */
    private onItemClickListener mListener;
    private ArrayList<TsServviceInfo> mData = new ArrayList<>();
    private Context mContext;

    public TsServiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public TsServiceHolder newFooterHolder(View view) {
        // false marks a footer holder, which onBindViewHolder skips.
        return new TsServiceHolder(view, false);
    }

    @Override
    public TsServiceHolder newHeaderHolder(View view) {
        // This adapter creates no header holder.
        return null;
    }

    @Override
    public TsServiceHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sxp_item_gyg_ts_service, viewGroup, false);
        // true marks a body row that onBindViewHolder fills.
        TsServiceHolder holder = new TsServiceHolder(v, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only the TsServviceInfo records.
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position gets the same header id, 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(TsServiceHolder holder, int position) {
        if (holder.isBoody) {
            TsServviceInfo info = mData.get(position);
            // The same mipmap is both placeholder and error image; the transform is built from the
            // target image view.
            Picasso.with(mContext).load(info.getPic_url())
                    .placeholder(R.mipmap.gyg_pic_n_1)
                    .error(R.mipmap.gyg_pic_n_1)
                    .transform(ImageViewLoadPice.imgBit(holder.roundRectImageView))
                    .into(holder.roundRectImageView);

            // When Utilst.isStrNull returns true the distance is shown with a km suffix; otherwise
            // tvJj is hidden.
            if (Utilst.isStrNull(info.getTm_dis())){
                holder.tvJj.setVisibility(View.VISIBLE);
                holder.tvJj.setText(info.getTm_dis()+"km");
            }else{
                holder.tvJj.setVisibility(View.GONE);
            }


            holder.tvt.setText(info.getProd_introduce());
            holder.tvGygName.setText(info.getProd_nm());
            holder.tvGygMoney.setText("¥"+info.getProd_price());
            holder.tvYgName.setText(info.getTm_nm());
            holder.tvYj.setText("¥"+info.getProd_original_price());
            // setFlags overwrites every paint flag with the strike-through flag alone.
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

    public TsServviceInfo getItem(int position) {
        // Returns null only for an empty list; otherwise an out-of-range position throws
        // IndexOutOfBoundsException.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<TsServviceInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<TsServviceInfo> dataList) {
        // Clears first, so null or empty input leaves the adapter empty.
        clearInternal(mData);
        insert(dataList);
    }

    public void insert(ArrayList<TsServviceInfo> dataList) {
        // Null or empty lists are ignored; otherwise the records go into mData through
        // insertInternal.
        if (dataList != null && !dataList.isEmpty()) insertInternal(dataList, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener mListener) {
        // Holders created earlier keep the listener they already hold.
        this.mListener = mListener;
    }
}
