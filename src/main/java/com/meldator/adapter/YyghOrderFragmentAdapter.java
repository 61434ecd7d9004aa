/*
 * Lists YyghOrderListInfo orders in an UltimateViewAdapter, with body rows from
 * sxp_item_yygh_order and footer holders flagged as non-body. Binding shows the DOC_NM and TM_NM
 * fields and the REG_DATE day with a start-end time range. It also shows a coloured label for the
 * HOSP_ORD_STS code, which decides whether the pay and cancel buttons appear. Taps on those
 * buttons reach the pay and cancel listeners with the bound position. setData refills the
 * adapter's own list rather than adopting the caller's.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.YyghOrderListInfo;
import com.meldator.holder.YyghOrderFragmentHolder;
import com.meldator.listener.cancleClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.listener.payClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class YyghOrderFragmentAdapter extends
        UltimateViewAdapter<YyghOrderFragmentHolder> {

    private Context mContext;
    private ArrayList<YyghOrderListInfo> mData  = new ArrayList<YyghOrderListInfo>();
    private onItemClickListener    mListener;
    private payClickListener payMClickListener;
    private cancleClickListener cancleClickListener;

    public YyghOrderFragmentAdapter(final Context context)
    {
        mContext = context;
    }

    @Override
    public YyghOrderFragmentHolder newFooterHolder(View view) {
        // Footer holders are built with isBody false, so onBindViewHolder leaves them unfilled.
        return new YyghOrderFragmentHolder(view, false);
    }

    @Override
    public YyghOrderFragmentHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public YyghOrderFragmentHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.sxp_item_yygh_order, viewGroup, false);
        // True marks a body row; the item click listener is captured here, so set it before rows
        // are created.
        YyghOrderFragmentHolder vh = new YyghOrderFragmentHolder(view, true);
        vh.setListener(mListener);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindViewHolder(YyghOrderFragmentHolder holder,
                                 final int position) {
        if (holder.isBody) {
            // The position indexes mData directly, so it must fall within the list.
            final YyghOrderListInfo info = mData.get(position);
            holder.tvName.setText(info.getDOC_NM());
            // In the time range below, a start of 0830 becomes 08:30: the first pair gains a
            // colon, and the last pair is followed by end of string, so it gets none. A six-digit
            // 083000 would become 08:30:00.
            holder.tvAddres.setText("坐诊地点 "+info.getTM_NM());
            // Times come as "HHmm"; insert a colon after every two digits
            holder.tvTime.setText("预约时间："+Utils.changeDate(info.getREG_DATE(), "yyyy-MM-dd") + " "
                    +info.getSTA_TM().replaceAll(".{2}(?!$)", "$0:") + "-"
                    + info.getEND_TM().replaceAll(".{2}(?!$)", "$0:"));
            // Cancel is shown for P here; the U check below runs afterwards and turns it on again.
            // So cancel is visible for P and U and hidden for every other code.
            if(info.getHOSP_ORD_STS().equals("P")){
                holder.btnCancelOrder.setVisibility(View.VISIBLE);
            }else {
                holder.btnCancelOrder.setVisibility(View.GONE);
            }
            if(info.getHOSP_ORD_STS().equals("U")){
                holder.btnPay.setVisibility(View.VISIBLE);
                holder.btnCancelOrder.setVisibility(View.VISIBLE);
            }else {
                // Pay is offered only for status U.
                holder.btnPay.setVisibility(View.GONE);
            }
            // Each known code gets its label and a colour from resources: P uses xsp_red, while U,
            // C, S and R use xsp_text3. Other codes leave the label untouched.
            if(info.getHOSP_ORD_STS().equals("U")){
                holder.tvGygSts.setText("未支付");
                holder.tvGygSts.setTextColor(mContext.getResources().getColor(R.color.xsp_text3));
            }else if(info.getHOSP_ORD_STS().equals("P")){
                holder.tvGygSts.setText("已支付");
                holder.tvGygSts.setTextColor(mContext.getResources().getColor(R.color.xsp_red));
            }else if(info.getHOSP_ORD_STS().equals("C")){
                holder.tvGygSts.setText("已取消");
                holder.tvGygSts.setTextColor(mContext.getResources().getColor(R.color.xsp_text3));
            }else if(info.getHOSP_ORD_STS().equals("S")){
                holder.tvGygSts.setText("已消费");
                holder.tvGygSts.setTextColor(mContext.getResources().getColor(R.color.xsp_text3));
            }else if(info.getHOSP_ORD_STS().equals("R")){
                holder.tvGygSts.setText("已退款");
                holder.tvGygSts.setTextColor(mContext.getResources().getColor(R.color.xsp_text3));
            }
            // Both handlers capture this bind's position and fire only when Utils.isFastClick()
            // returns false.
            holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!Utils.isFastClick())
                        cancleClickListener.onclick(view,position);
                }
            });

            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!Utils.isFastClick())
                        payMClickListener.onclick(view,position);
                }
            });
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public YyghOrderListInfo getItem(final int id) {
        // Null only for an empty list; otherwise the id goes straight to ArrayList.get.
        return isEmpty() ? null : mData.get(id);
    }

    public ArrayList<YyghOrderListInfo> getData() {
        return mData;
    }

    public void setData(final ArrayList<YyghOrderListInfo> data) {
        // Empties the adapter's own list and then appends the new items, so mData stays the same
        // object. A null or empty argument leaves the list empty.
        clearInternal(mData);
        insert(data);
    }

    public void insert(final ArrayList<YyghOrderListInfo> data) {
        // Null or empty batches are skipped; others are appended through insertInternal.
        if (data != null && !data.isEmpty())
            insertInternal(data, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(final onItemClickListener listener) {
        mListener = listener;
    }

    public void setCancleClickListenerr(com.meldator.listener.cancleClickListener cancleClickListenerr) {
        cancleClickListener = cancleClickListenerr;
    }

    public void setPayOrderListener(payClickListener payOrderListener) {
        payMClickListener = payOrderListener;
    }
}
