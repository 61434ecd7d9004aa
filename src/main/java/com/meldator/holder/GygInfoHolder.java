/*
 * Caches a name text view and an image view for one list row and reports taps on the row to an
 * onItemClickListener by adapter position. Unlike the holders that take an isBody flag, every
 * instance looks up its views and listens for clicks.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class GygInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView tvName;
    public ImageView ivImageview;
    private onItemClickListener mListener;

    public GygInfoHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        ivImageview = (ImageView) itemView.findViewById(R.id.ivImageview);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick() && mListener != null) {
            // getAdapterPosition() may be RecyclerView.NO_POSITION (-1) when the row has no
            // current adapter position, and that value is passed on unchanged.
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
