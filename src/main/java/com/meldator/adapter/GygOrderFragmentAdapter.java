/*
 * Lists orders (GygOrderInfo) in an UltimateRecyclerView, each body row an sxp_item_gyg_lorder
 * showing name, status text, product, fee, service code and a Glide picture. setData and insert
 * change mData through the base class helpers clearInternal and insertInternal, and footer holders
 * are built apart from body rows. Two listeners are kept. The item-click listener is given to each
 * holder at creation, while the cancel listener is called from each row's cancel button with that
 * row's position. Headers are not produced.
 */
package com.meldator.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.meldator.R;
import com.meldator.bean.vo.GygOrderInfo;
import com.meldator.holder.KsOrderFragmentHolder;
import com.meldator.listener.cancleClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class GygOrderFragmentAdapter extends UltimateViewAdapter<KsOrderFragmentHolder> {
    /**
     * Copied into each holder when it is created, so set it before rows are made.
     */
    private onItemClickListener mListener;
    /**
     * Read at click time rather than bind time, so setCancleClickListenerr can be called any time
     * before a cancel button is tapped.
     */
    private cancleClickListener cancleClickListener;
    private ArrayList<GygOrderInfo> mData = new ArrayList<>();
    private Context mContext;
    private  RequestManager glideRequest;
    public GygOrderFragmentAdapter(Context context) {
        mContext = context;
        glideRequest=Glide.with(mContext);
    }

    @Override
    public KsOrderFragmentHolder newFooterHolder(View view) {
        /**
         * 底部的holder
         */
        return new KsOrderFragmentHolder(view,false);
    }


    @Override
    public KsOrderFragmentHolder newHeaderHolder(View view) {
        /**
         * 头布局的holder
         */
        return null;
    }

    @Override
    public KsOrderFragmentHolder onCreateViewHolder(ViewGroup parent) {
        /**
         * 创建holder
         */
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sxp_item_gyg_lorder, parent, false);
        final KsOrderFragmentHolder holde = new KsOrderFragmentHolder(view,true);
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
    public void onBindViewHolder(final KsOrderFragmentHolder holde, final int position) {
        /**
         * 绑定数据
         */
        if(holde.isBody){
           final GygOrderInfo info=mData.get(position);
           // The cancel button appears only for status "P" (or "p", since the compare ignores
           // case) and is hidden otherwise, so recycled rows don't keep it.
           if( info.getHOSP_ORD_STS().equalsIgnoreCase("P")){
               holde.btnCancelOrder.setVisibility(View.VISIBLE);
           }else {
               holde.btnCancelOrder.setVisibility(View.GONE);
           }
            holde.tvGygName.setText(info.getTM_NM());
            holde.tvGygSts.setText(Utilst.Gyg_OrderState(info.getHOSP_ORD_STS()));
            holde.tvGyTitle.setText(info.getPROD_NM());
            holde.tvMoney.setText("¥"+info.getTREAT_FEE());
            // A fixed original price shown struck through; OR-ing the flag keeps the paint's other
            // flags, and repeating it on a rebind changes nothing.
            holde.tvNoMoney.setText("¥100");
            holde.tvNoMoney.getPaint().setFlags(holde.tvNoMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holde.tvNumber.setText("服务编号："+info.getCOUPON_CODE());
            // The same fee fills both tvMoney and tvHjMoney, e.g. TREAT_FEE "80" shows "¥80"
            // twice.
            holde.tvHjMoney.setText("¥"+info.getTREAT_FEE());
            Glide.with(mContext)
                    .load(info.getPIC_URL())
                    .centerCrop()
                    .error(R.mipmap.pic_hospital)
                    .into(holde.roundRectImageView);
            // The click handler is replaced on every bind, so a recycled button reports the
            // position of the row it now shows.
            holde.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleClickListener.onclick(v,position);
                }
            });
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

    public GygOrderInfo getItem(int position) {
        // Null only for an empty list; other out-of-range positions reach ArrayList.get and throw.
        return isEmpty() ? null : mData.get(position);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public ArrayList<GygOrderInfo> getData() {
        return mData;
    }
    public void setData(ArrayList<GygOrderInfo> data) {
        // Clearing happens before insert's null/empty check, so those inputs leave the list empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(ArrayList<GygOrderInfo> data) {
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

    public void setCancleClickListenerr(cancleClickListener cancleClickListenerr) {
        this.cancleClickListener=cancleClickListenerr;
    }
}
