/*
 * Wraps one cell of a grid list without looking up any child views, and passes each tap on the
 * whole cell to an onItemClickListener with the cell's adapter position.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloudfin.common.utils.Utils;
import com.meldator.listener.onItemClickListener;

/**
 * 首页九宫格
 */

public class GridViewMainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private onItemClickListener mListener;

    public GridViewMainHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while Utils.isFastClick() returns true or before setListener is called.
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
