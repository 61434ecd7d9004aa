/*
 * RecyclerView row holder that caches five text views and one image view and always makes the row
 * clickable. A click reaches the listener with the position field, not the adapter position,
 * unless Utils.isFastClick() returns true.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class TsServiceHolder1 extends RecyclerView.ViewHolder implements  View.OnClickListener {
    public TextView tvJj, tvGygName,tvGygMoney,tvYgName,tvYj;
    public ImageView roundRectImageView;

    public boolean isBoody;
    /**
     * Must be set by the adapter while binding, otherwise clicks report 0, the Java default for
     * int.
     */
    public int position;
    private onItemClickListener mListener;


    public TsServiceHolder1(View itemView) {
        super(itemView);
        tvJj = (TextView) itemView.findViewById(R.id.tvJj);
        tvGygName = (TextView) itemView.findViewById(R.id.tvGygName);
        tvGygMoney = (TextView) itemView.findViewById(R.id.tvGygMoney);
        tvYgName = (TextView) itemView.findViewById(R.id.tvYgName);
        tvYj = (TextView) itemView.findViewById(R.id.tvYj);
        roundRectImageView = (ImageView) itemView.findViewById(R.id.roundRectImageView);
        itemView.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // With a null listener, clicks are silently dropped.
        if (!Utils.isFastClick() && mListener!=null)
            mListener.onItemOlick(position);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
