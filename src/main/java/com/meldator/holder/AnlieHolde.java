/*
 * Holds a single text view for a body row and reports taps to an onItemClickListener, using a
 * position the adapter stores in the public field.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class AnlieHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    public TextView tvAnlie;
    public int position;
    private onItemClickListener mListener;

    public AnlieHolde(View itemView, boolean isBody) {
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
            // Reports the position field rather than getAdapterPosition(), so the value is
            // whatever the adapter last wrote during binding, and 0 if it never wrote one.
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
