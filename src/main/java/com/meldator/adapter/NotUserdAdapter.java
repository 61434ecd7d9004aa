/*
 * Lists unused coupon entries in an UltimateRecyclerView list backed by mData. Each body row shows
 * the coupon code and order number in spaced groups of four, team name, address, time range and
 * project name. It also shows a type icon and a head picture loaded by Picasso. Body holders get
 * the click listener current at creation, footer holders skip binding, and there is no header.
 * setData clears and refills the list through insert.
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
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotUserdAdapter  extends UltimateViewAdapter<CompulsoryActivitytiesHolder> {
    private ArrayList<FreeInfo> mData = new ArrayList<>();
    private Context mContext;
    private onItemClickListener mListener;

    public NotUserdAdapter(Context context) {
        mContext =context;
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
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_wsy, parent,false);
        CompulsoryActivitytiesHolder holder=new CompulsoryActivitytiesHolder(inflate,true);
        // The listener is copied at creation, so calling setListener later does not reach holders
        // that already exist.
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
    public void onBindViewHolder(final CompulsoryActivitytiesHolder holder, final int position) {
        if(holder.isBoody){
            FreeInfo info=mData.get(position);
            if(Utilst.isStrNull(info.getCoupon_code())){
                // The regex adds a space after each four-character group that is not at the end:
                // "12345678" becomes "1234 5678", and "123456789" becomes "1234 5678 9". The text
                // is set only when Utilst.isStrNull passes for the code.
                holder.tvFwNumber.setText(info.getCoupon_code().replaceAll(".{4}(?!$)", "$0 "));
            }
            if(Utilst.isStrNull((info.getPro_ordno()))){
                holder.tvOrderNumber.setText(info.getPro_ordno().replaceAll(".{4}(?!$)", "$0 "));
            }
            holder.tvYgName.setText(info.getTm_nm());
            holder.tvAddres.setText(info.getPro_addr());
            // The time range is shown as "start ~ end", with the two strings joined as they are.
            holder.tvTime.setText(info.getSta_tm()+" ~ "+info.getEnd_tm());
            holder.tvName.setText(info.getPro_nm());
            // A PRO_TYPE of "0" selects ico_jb_hd; any other value, null included, selects
            // ico_jb_mfj.
            if("0".equals(info.getPRO_TYPE())){
                holder.ivImage.setBackgroundResource(R.mipmap.ico_jb_hd);
            }else{
                holder.ivImage.setBackgroundResource(R.mipmap.ico_jb_mfj);
            }

            // Picasso uses gyg_pic_n_1 as placeholder and error image and applies the
            // transformation that ImageViewLoadPice.imgBit builds for ivHead.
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
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public FreeInfo getItem(int position) {
        // Returns null only for an empty list; otherwise an out-of-range position throws from
        // ArrayList.get.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<FreeInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<FreeInfo> data) {
        // Clears the list first, so passing null or an empty list leaves the adapter empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<FreeInfo> data) {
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
