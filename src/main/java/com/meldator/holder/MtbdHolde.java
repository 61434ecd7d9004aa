/*
 * Holds one text view for a body row and passes taps to an onItemClickListener, with a position
 * the adapter writes into the public field.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class MtbdHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    public TextView tvAnlie;
    public int position;
    private onItemClickListener mListener;

    public MtbdHolde(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            tvAnlie = (TextView) itemView.findViewById(R.id.tvAnlie);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick() && mListener != null) {
            // Uses the stored position, not getAdapterPosition(), so a row whose field was never
            // set reports 0, and the value only changes when the adapter reassigns it.
            mListener.onItemOlick(position);
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }

}
