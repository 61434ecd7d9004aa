/*
 * Lists XinLiZiXunInfo orders in an UltimateViewAdapter, with body rows inflated from
 * sxp_item_xinlizixun_order. Binding turns the order's status code into a label and fills in the
 * product name, order date and paid amount. It also shows a refund button for status P and a
 * cancel button for status S. Button taps reach the pay and cancel listeners with the bound
 * position, while the item click listener goes to each holder at creation. The header and footer
 * factory methods return null.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.XinLiZiXunInfo;
import com.meldator.holder.XlzxOrderFragmentHolder;
import com.meldator.listener.cancleClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.listener.payClickListener;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class XlzxOrderFragmentAdapter extends
        UltimateViewAdapter<XlzxOrderFragmentHolder> {

    private Context mContext;
    private ArrayList<XinLiZiXunInfo> mData  = new ArrayList<XinLiZiXunInfo>();
    private onItemClickListener    mListener;
    private payClickListener payMClickListener;
    private cancleClickListener cancleClickListener;

    public XlzxOrderFragmentAdapter(final Context context)
    {
        mContext = context;
    }

    @Override
    public XlzxOrderFragmentHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public XlzxOrderFragmentHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public XlzxOrderFragmentHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.sxp_item_xinlizixun_order, viewGroup, false);
        // The true flag marks a body row, which onBindViewHolder checks before filling it; the
        // item listener is captured here, so set it before rows are created.
        XlzxOrderFragmentHolder vh = new XlzxOrderFragmentHolder(view, true);
        vh.setListener(mListener);
        return vh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindViewHolder(XlzxOrderFragmentHolder holder,
                                 final int position) {
        // Only body holders carry order data; any other holder is skipped.
        if (holder.isBody) {
            final XinLiZiXunInfo info = mData.get(position);
            String sts = info.getPSY_ORD_STS();
            // Only the codes P, C, G, S and R get a label; any other code sets no status text on
            // this bind.
            if (sts.equals("P")) {
                holder.tvGygSts.setText("已付款");
            }else if (sts.equals("C")) {
                holder.tvGygSts.setText("已取消");
            }else if (sts.equals("G")){
                holder.tvGygSts.setText("使用中");
            }else if (sts.equals("S")){
                holder.tvGygSts.setText("已结束");
            }else if (sts.equals("R")){
                holder.tvGygSts.setText("已退款");
            }
            holder.tvName.setText(info.getPROD_NM());
            // The order date is formatted by Utils.changeDate with the pattern yyyy-MM-dd.
            holder.tvTime.setText("订单时间 " + Utils.changeDate(info.getPSY_ORD_DATE(),"yyyy-MM-dd"));
            holder.tvAddres.setText("支付金额 "+info.getPROD_PRICE());
            // Both visibilities are set on every bind, so a recycled row never keeps a button from
            // its previous order: refund only for P, cancel only for S.
            holder.btnRefund.setVisibility(sts.equals("P") ? View.VISIBLE : View.GONE);
            holder.btnCancelOrder.setVisibility(sts.equals("S") ? View.VISIBLE : View.GONE);

            // The handler captures the position of this bind and forwards it only when
            // Utils.isFastClick() returns false.
            holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!Utils.isFastClick())
                        cancleClickListener.onclick(view,position);
                }
            });

            // The refund button reports through the pay listener set by setPayOrderListener.
            holder.btnRefund.setOnClickListener(new View.OnClickListener() {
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

    public XinLiZiXunInfo getItem(final int id) {
        // Returns null only when the list is empty; otherwise the id is used directly as a list
        // index.
        return isEmpty() ? null : mData.get(id);
    }

    public ArrayList<XinLiZiXunInfo> getData() {
        return mData;
    }

    public void setData(final ArrayList<XinLiZiXunInfo> data) {
        // Adopts the caller's list as the backing list, so later insert calls append into that
        // same object.
        mData = data;
    }

    public void insert(final ArrayList<XinLiZiXunInfo> data) {
        // Null or empty batches are ignored; other batches are appended through the library's
        // insertInternal into mData.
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
        this.cancleClickListener = cancleClickListenerr;
    }

    public void setPayOrderListener(payClickListener payOrderListener) {
        this.payMClickListener = payOrderListener;
    }
}
