/*
 * Caches the views of one search result row and forwards taps on the row to an
 * onItemClickListener, reporting a position the adapter stores in the public field. Every instance
 * looks up its views, since the constructor takes no flag that separates body rows from other
 * rows.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class SearchYgHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBoody;
    public TextView tvDNmae;
    public TextView tvKS;
    public ImageView imageView;
    public ImageView ivBq;
    public ViewGroup layoutBq;
    public int position;
    private onItemClickListener mListener;

    public SearchYgHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        ivBq = (ImageView) itemView.findViewById(R.id.ivBq);
        tvDNmae = (TextView) itemView.findViewById(R.id.tvDNmae);
        tvKS = (TextView) itemView.findViewById(R.id.tvKS);
        layoutBq = (ViewGroup) itemView.findViewById(R.id.layoutBq);
        itemView.setOnClickListener(this);
    }

    /**
     * Returns the superclass itemView, the same view onClick compares against.
     */
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // The v == itemView test limits callbacks to taps on the row view itself; the reported
        // position is the field's value, which is 0 unless the adapter set it.
        if (!Utils.isFastClick() && v == itemView && mListener != null) {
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
