/*
 * Wraps one list row without looking up any child views, and for body rows only forwards taps to
 * an onItemClickListener with the adapter position.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldator.listener.onItemClickListener;

public class MyCouponsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    private onItemClickListener mListener;

    public MyCouponsHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the other holders here, no Utils.isFastClick() check is made, so every tap with a
        // listener set is delivered.
        if (mListener != null) {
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
