/*
 * Holds the views of one coupon row in a RecyclerView and forwards row taps to a listener. The
 * views are looked up and the click handler is registered only when isBody is true. The adapter
 * fills the public fields, and onClick reports getAdapterPosition() unless Utils.isFastClick()
 * returns true.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class CouponHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * When false, every view field stays null and the row gets no click handler, so the adapter
     * must check this flag before binding.
     */
    public boolean isBody;
    private onItemClickListener mListener;
    public TextView tvCouType; //优惠券类型
    public TextView tvSy;//几折
    public TextView tvExplain;//说明
    public TextView tvDate;//有效时间
    public ImageView ivLog;//图片
    public View lCoupon;//优惠券
    public View viewBackGround;//背景
    public CouponHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody=isBody;
        if(isBody){
            tvCouType = (TextView) itemView.findViewById(R.id.tvCouType);//优惠券类型
            tvSy = (TextView) itemView.findViewById(R.id.tvSy);//几折
            tvExplain= (TextView) itemView.findViewById(R.id.tvExplain);//说明
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);//有效时间
            viewBackGround = (View) itemView.findViewById(R.id.viewBackGround);//优惠券背景
            lCoupon= (View) itemView.findViewById(R.id.lCoupon);//优惠卷
            ivLog=(ImageView) itemView.findViewById(R.id.ivLog);//图片
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // Taps are ignored until setListener is called; the reported position may be
            // RecyclerView.NO_POSITION (-1) during a pending update.
            if (mListener != null)
                mListener.onItemOlick(getAdapterPosition());
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
