/*
 * Caches the views of one order row and forwards taps on body rows to an onItemClickListener with
 * the row's adapter position. When the isBody constructor flag is false, no views are looked up
 * and the row ignores taps.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class XlzxOrderFragmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvGygSts;
    public TextView tvName;
    public TextView tvTime;
    public TextView tvAddres;
    /**
     * The refund and cancel buttons are only looked up; the holder registers itself on the row
     * view alone, so button taps need their own listeners from the adapter.
     */
    public Button btnRefund;
    public Button btnCancelOrder;
    public boolean isBody;
    private onItemClickListener mListener;

    public XlzxOrderFragmentHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            tvGygSts = (TextView) itemView.findViewById(R.id.tvGygSts);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvAddres = (TextView) itemView.findViewById(R.id.tvAddres);
            btnCancelOrder = (Button) itemView.findViewById(R.id.btnCancelOrder);
            btnRefund = (Button) itemView.findViewById(R.id.btnRefund);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps while Utils.isFastClick() is true or no listener is set; otherwise the
        // current adapter position is sent, which may be -1 if the row has no current position.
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
