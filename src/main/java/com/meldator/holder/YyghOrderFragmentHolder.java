/*
 * Caches the views of one order row and forwards taps on body rows to an onItemClickListener with
 * the row's adapter position. Non-body rows are chosen by the isBody constructor flag. They look
 * up nothing and ignore taps, leaving every view field null.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class YyghOrderFragmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    public TextView tvGygSts;
    public TextView tvName;
    public TextView tvTime;
    /**
     * Typed and cast as TextView, so a Button or any other TextView subclass placed in the layout
     * under btnPay fits.
     */
    public TextView btnPay;
    public TextView tvAddres;
    public Button btnCancelOrder;
    private onItemClickListener mListener;

    public YyghOrderFragmentHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            tvGygSts = (TextView) itemView.findViewById(R.id.tvGygSts);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvAddres = (TextView) itemView.findViewById(R.id.tvAddres);
            btnPay = (TextView) itemView.findViewById(R.id.btnPay);
            btnCancelOrder = (Button) itemView.findViewById(R.id.btnCancelOrder);
            // Only the row view gets this holder as its click listener; btnPay and btnCancelOrder
            // need listeners of their own.
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick() && mListener != null) {
            mListener.onItemOlick(getAdapterPosition());
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
