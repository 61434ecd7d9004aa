/*
 * Caches the views of one order row and forwards taps on the row to an onItemClickListener with
 * its adapter position. Body rows are chosen by the isBody constructor flag. They look up ten
 * child views, including a cancel button. Other rows keep every field null and do not listen for
 * clicks.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class KsOrderFragmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    public TextView tvGygName;
    public TextView tvGygSts;
    /**
     * Declared as a plain ImageView although it reads the roundRectImageView id, so any ImageView
     * subclass placed there fits the cast.
     */
    public ImageView roundRectImageView;
    public TextView tvGyTitle;
    public TextView tvMoney;
    public TextView tvNoMoney;
    public TextView tvXMoney;
    public TextView tvNumber;
    public TextView tvHjMoney;
    /**
     * Only looked up here; the holder registers itself on the row view alone, so any click
     * handling for this button has to be attached by the adapter.
     */
    public Button btnCancelOrder;

    private onItemClickListener mListener;

    public KsOrderFragmentHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        if (isBody) {
            tvGygName = (TextView) itemView.findViewById(R.id.tvGygName);
            tvGygSts = (TextView) itemView.findViewById(R.id.tvGygSts);
            tvGyTitle = (TextView) itemView.findViewById(R.id.tvGyTitle);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            tvNoMoney = (TextView) itemView.findViewById(R.id.tvNoMoney);
            tvXMoney = (TextView) itemView.findViewById(R.id.tvXMoney);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvHjMoney = (TextView) itemView.findViewById(R.id.tvHjMoney);
            roundRectImageView = (ImageView) itemView.findViewById(R.id.roundRectImageView);
            btnCancelOrder = (Button) itemView.findViewById(R.id.btnCancelOrder);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while Utils.isFastClick() returns true or no listener has been set.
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
