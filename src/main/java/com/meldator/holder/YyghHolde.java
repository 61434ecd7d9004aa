/*
 * Caches three text views of a body row and reports taps to an onItemClickListener, using a
 * position the adapter writes into the public field.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class YyghHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    public TextView tvDate;
    public TextView tvAddre;
    public TextView tvState;
    public int position;
    private onItemClickListener mListener;

    public YyghHolde(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            // The tvAddre field is bound to the view whose id is tvAddres.
            tvAddre = (TextView) itemView.findViewById(R.id.tvAddres);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick() && mListener != null) {
            // Sends the stored position, not getAdapterPosition(), so it is 0 until the adapter
            // assigns it and does not follow item moves on its own.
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
