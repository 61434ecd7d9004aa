/*
 * Binds CouponInfo entries to sxp_item_coupon rows in an UltimateRecyclerView list: the
 * description, validity range, value text, coupon kind and a status-dependent style. Only body
 * holders, created with the flag true, are filled. No header or footer holder is ever created,
 * because both factories return null. Items live in mData, which setData replaces outright and
 * insert extends. The click listener is copied into each holder only when onCreateViewHolder
 * builds it.
 */
package com.meldator.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.CouponInfo;
import com.meldator.holder.CouponHolder;
import com.meldator.listener.onItemClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

/**
 * 优惠券列表<br>
 */
public class CouponAdapter extends UltimateViewAdapter<CouponHolder> {
    /**
     * setData replaces this reference rather than copying into it, so after that call getData
     * returns the caller's own list.
     */
    private  ArrayList<CouponInfo> mData = new ArrayList<>();
    private  Context mContext;
    private onItemClickListener mListener;
    public CouponAdapter(Context context) {
        mContext = context;
    }

    /**
     * No footer holder exists for this list.
     */
    public CouponHolder newFooterHolder(View view) {
        return null;
    }

    public CouponHolder newHeaderHolder(View view) {
        return null;
    }

    public CouponHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_coupon, parent, false);
        CouponHolder holder = new CouponHolder(view,true);
        holder.setListener(mListener);
        return holder;
    }

    public int getAdapterItemCount() {
        return mData.size();
    }

    public long generateHeaderId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        if (holder.isBody) {
            CouponInfo news = mData.get(position);
            holder.tvExplain.setText(news.getMk_desc());
            // Both dates pass through Utils.changeDate with the same pattern and are joined with
            // "-", begin first.
            holder.tvDate.setText(String.format(Utils.changeDate(news.getMkc_beg_tm(),"yyyy-MM-dd HH:mm:ss"))+"-"+String.format(Utils.changeDate(news.getMkc_end_tm(),"yyyy-MM-dd HH:mm:ss")));
            // mk_typ "1" shows vlm_amt followed by "元". Otherwise mk_rate "1" shows "全免", and any
            // other rate is shown followed by "折", so mk_typ "2" with mk_rate "8" gives "8折".
            // mk_typ, mk_rate, mk_card_sts and use_flg are called with equals, so they must not be
            // null.
            holder.tvSy.setText(news.getMk_typ().equals("1") ? news.getVlm_amt()+"元" : news.getMk_rate().equals("1") ? "全免":news.getMk_rate()+"折");
            // mk_typ "1" labels the row "抵扣券"; every other type gets "优惠券".
            holder.tvCouType.setText(news.getMk_typ().equals("1") ? "抵扣券": "优惠券");

            // Card status "0" with use_flg "0" gets the highlighted style with ivLog shown. Card
            // status "1", or "0" with any other use_flg, gets the muted colours with ivLog hidden.
            // Any other status keeps whatever styling the recycled holder had.
            if (news.getMk_card_sts().equals("0") && news.getUse_flg().equals("0")) {
                holder.viewBackGround.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.left_yuanjiao));
                holder.ivLog.setVisibility(View.VISIBLE);
                holder.tvSy.setTextColor(mContext.getResources().getColor(R.color.xsp_red));
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
            }else if (news.getMk_card_sts().equals("1") || news.getMk_card_sts().equals("0")) {
                holder.viewBackGround.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.left_yuanjiao1));
                holder.ivLog.setVisibility(View.GONE);
                holder.tvSy.setTextColor(mContext.getResources().getColor(R.color.xsp_coupon_l));
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.xsp_coupon_l));
            }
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

    public CouponInfo getItem(int position) {
        // Returns null only when the list is empty.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<CouponInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<CouponInfo> mData) {
        // Does not clear or copy; the passed list becomes the backing list.
        this.mData = mData;
    }

    public void insert(ArrayList<CouponInfo> data) {
        if (data != null && !data.isEmpty()) {
            // Null or empty input adds nothing; otherwise the base class's insertInternal appends
            // to mData.
            insertInternal(data, mData);
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener mListener) {
        // Holders that already exist keep the listener they were given at creation.
        this.mListener = mListener;
    }
}
