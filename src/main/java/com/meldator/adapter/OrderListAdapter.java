/*
 * Shows OrderInfo records as rows of an UltimateViewAdapter list that has a footer row but no
 * header. Callers fill the list through setData or insert, and these go through the base class's
 * clearInternal and insertInternal. Each body row shows the clinic name, the status text from
 * Utilst.Gyg_OrderState and the fee. Its middle lines depend on the order type: a product with
 * quantity 1 for type "0", and a doctor with an appointment date for any other type. The status
 * code decides which of the cancel and pay buttons is shown. The cancel button reports its row
 * position to the listener given to setCancleClickListenerr, and the pay button starts one of two
 * payment activities.
 */
package com.meldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.GygSpPayInfoActivity;
import com.meldator.activity.MyhcPayActivity;
import com.meldator.bean.vo.OrderInfo;
import com.meldator.holder.OrderListHolder;
import com.meldator.listener.cancleClickListener;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Utilst;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;

public class OrderListAdapter extends UltimateViewAdapter<OrderListHolder> {
    private onItemClickListener mListener;
    /**
     * Called from the cancel button with no null check, so it must be set before a visible cancel
     * button is tapped.
     */
    private cancleClickListener  cancleClickListener ;
    /**
     * getData returns this same list instance, not a copy.
     */
    private ArrayList<OrderInfo> mData = new ArrayList<>();
    private Context mContext;

    public OrderListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public OrderListHolder newFooterHolder(View view) {
        // Footer holders get false, so onBindViewHolder skips them through isBoody.
        return new OrderListHolder(view, false);
    }

    @Override
    public OrderListHolder newHeaderHolder(View view) {
        return null;
    }

    @Override
    public OrderListHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sxp_item_gyg_list, viewGroup, false);
        // Passing true marks a body row; the listener is copied in here, so a later setListener
        // reaches only holders created after it.
        OrderListHolder holder = new OrderListHolder(v, true);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns only the number of OrderInfo records.
        return mData.size();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(final OrderListHolder holder, final int position) {
        // Only body holders carry an OrderInfo; the footer row falls through untouched.
        if (holder.isBoody) {
            final OrderInfo info = mData.get(position);
            holder.tvYgName.setText("医馆："+info.getTm_nm());
            holder.tvOrderSts.setText(Utilst.Gyg_OrderState(info.getHosp_ord_sts()));
            // Only the exact string "0" picks the therapy layout; any other value, null included,
            // takes the appointment branch.
            if ("0".equals(info.getOrd_typ())){
                holder.tvOrderName.setText("特色疗法");
                holder.tvMc.setText(info.getProd_nm());
                holder.tvNumber.setText("数量：1");
            }else{
                holder.tvOrderName.setText("预约挂号");
                holder.tvMc.setText("医生："+info.getDoc_nm());
                holder.tvNumber.setText("预约时间："+ String.format(Utils.changeDate(info.getReg_date(),"yyyy-MM-dd")));
            }

            // Status "U" shows both buttons, "P" shows only the cancel button, and any other code
            // hides both.
            if ("P".equals(info.getHosp_ord_sts())||"U".equals(info.getHosp_ord_sts())){
                holder.btn.setVisibility(View.VISIBLE);
            }else{
                holder.btn.setVisibility(View.GONE);
            }

            if ("U".equals(info.getHosp_ord_sts())){
                holder.btnPay.setVisibility(View.VISIBLE);
            }else {
                holder.btnPay.setVisibility(View.GONE);
            }

            holder.tvMoney.setText("¥ "+info.getAct_fee());

            // Click listeners are set again on every bind because holders are recycled; each one
            // captures this bind's position and info.
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.isFastClick returning true drops the tap, so rapid repeat taps do
                    // nothing.
                    if (!Utils.isFastClick()){
                        cancleClickListener.onclick(v,position);
                    }
                }
            });

            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Utils.isFastClick()){
                        // Type "1" pays through MyhcPayActivity with the registration number and
                        // order id; every other type, "0" included, goes to GygSpPayInfoActivity
                        // with clinic, product and order ids and info flag "1".
                        if ("1".equals(info.getOrd_typ())){
                            Intent intent = new Intent(mContext, MyhcPayActivity.class);
                            intent.putExtra(MyhcPayActivity.KEY_RegNo,info.getReg_no());
                            intent.putExtra("hosp_id",info.getHosp_ord_id());
                            intent.putExtra("0","1");
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext,GygSpPayInfoActivity.class);
                            intent.putExtra(GygSpPayInfoActivity.key_TM_ID,info.getTm_id());
                            intent.putExtra(GygSpPayInfoActivity.key_PROD_ID,info.getProd_id());
                            intent.putExtra(GygSpPayInfoActivity.Key_orderId,info.getHosp_ord_id());
                            intent.putExtra(GygSpPayInfoActivity.key_infoflg,"1");
                            mContext.startActivity(intent);
                        }

                    }

                }
            });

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

    public OrderInfo getItem(int position) {
        // Returns null only for an empty list; on a non-empty list an out-of-range position throws
        // IndexOutOfBoundsException.
        return isEmpty() ? null : mData.get(position);
    }

    public ArrayList<OrderInfo> getData() {
        return mData;
    }

    public void setData(ArrayList<OrderInfo> dataList) {
        // The list is cleared first, so passing null or an empty list leaves the adapter empty.
        clearInternal(mData);
        insert(dataList);
    }

    public void insert(ArrayList<OrderInfo> dataList) {
        // Null or empty input is ignored; otherwise the records are added to mData through
        // insertInternal.
        if (dataList != null && !dataList.isEmpty()) insertInternal(dataList, mData);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener mListener) {
        // Holders that already exist keep the listener they were created with.
        this.mListener = mListener;
    }

    public  void setCancleClickListenerr(cancleClickListener cancleClickListenerr){
        this.cancleClickListener = cancleClickListenerr;
    }
}
