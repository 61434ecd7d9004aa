/*
 * Holds the views of one list row and forwards taps on body rows to an onItemClickListener as the
 * row's adapter position. The isBody flag is passed in by the adapter and fixed at construction.
 * It decides whether the child views are looked up and whether the click handler is attached.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class AllStsOrderHolde extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvKusu;
    public TextView tvTitle;
    public TextView tvState;
    public boolean isBody;
    public View layoutBody;
    public ViewGroup layoutZhe;
    private onItemClickListener mListener;

    public AllStsOrderHolde(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        // For non-body rows every view field stays null and taps are ignored, so binding code must
        // check isBody before touching them.
        if (isBody) {
            tvKusu = (TextView) itemView.findViewById(R.id.tvKusu);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            layoutBody = itemView.findViewById(R.id.layoutBody);
            // layoutZhe is filled from the view with id layoutBq, the same id other holders here
            // use for their layoutBq field.
            layoutZhe = (ViewGroup) itemView.findViewById(R.id.layoutBq);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while Utils.isFastClick() returns true or no listener is set;
        // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) when the row has no current
        // adapter position.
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
