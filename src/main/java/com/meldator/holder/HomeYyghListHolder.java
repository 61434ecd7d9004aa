/*
 * Caches the views of one list row and forwards taps on body rows to an onItemClickListener with
 * the row's adapter position. The isBoody flag is fixed at construction. Body rows look up
 * thirteen child views and register the click handler. Other rows look up nothing and never react
 * to taps.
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
import com.meldator.widget.image.CircleImageView;

public class HomeYyghListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBoody;
    public TextView tvYgName;
    public TextView tvTz;
    public TextView tvYhy;
    public TextView tvks;
    /**
     * Filled with a CircleImageView from the project's widget package; the cast in the constructor
     * throws ClassCastException if the layout puts another view type under that id.
     */
    public CircleImageView roundRectImageView;
    public TextView tvSc;
    public ImageView ivBq;
    public TextView tvDNmae;
    public TextView tvJl;
    public ImageView ivSts;
    public TextView tvYySts;
    public ViewGroup layoutBq;
    public ViewGroup layoutSc;
    private onItemClickListener mListener;

    public HomeYyghListHolder(View itemView, boolean isBoody) {
        super(itemView);
        this.isBoody = isBoody;
        // Binding code must test isBoody first, because every view field is null for non-body
        // rows.
        if (isBoody) {
            tvks = (TextView) itemView.findViewById(R.id.tvks);
            tvYhy = (TextView) itemView.findViewById(R.id.tvYhy);
            tvTz = (TextView) itemView.findViewById(R.id.tvTz);
            roundRectImageView = (CircleImageView) itemView.findViewById(R.id.roundRectImageView);
            ivBq = (ImageView) itemView.findViewById(R.id.ivBq);
            tvDNmae = (TextView) itemView.findViewById(R.id.tvDNmae);
            tvJl = (TextView) itemView.findViewById(R.id.tvJl);
            ivSts = (ImageView) itemView.findViewById(R.id.ivSts);
            tvYySts = (TextView) itemView.findViewById(R.id.tvYySts);
            layoutBq = (ViewGroup) itemView.findViewById(R.id.layoutBq);
            layoutSc = (ViewGroup) itemView.findViewById(R.id.layoutSc);
            tvYgName = (TextView) itemView.findViewById(R.id.tvYgName);
            tvSc = (TextView) itemView.findViewById(R.id.tvSc);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps, and taps before setListener is called, are dropped here rather than
        // passed on.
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
