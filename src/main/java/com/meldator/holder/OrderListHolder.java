/*
 * RecyclerView row holder for order list items, built in one of two modes chosen by the
 * constructor flag. In body mode it looks up six text views and two buttons and makes the whole
 * row clickable. Otherwise it only wraps the view. A row click is passed as the current adapter
 * position to the listener set through setListener, unless Utils.isFastClick() returns true.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class OrderListHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
    public TextView tvYgName, tvOrderSts,tvOrderName, tvMc, tvNumber,tvMoney;

    public Button btn,btnPay;
    public boolean isBoody;
    private onItemClickListener mListener;


    /**
     * When isBoody is false, every view field stays null and no click listener is set, so callers
     * must check isBoody before binding.
     */
    public OrderListHolder(View itemView, boolean isBoody) {
        super(itemView);
        this.isBoody = isBoody;
        if (isBoody) {
            tvYgName = (TextView) itemView.findViewById(R.id.tvYgName);
            tvOrderSts = (TextView) itemView.findViewById(R.id.tvOrderSts);
            tvOrderName = (TextView) itemView.findViewById(R.id.tvOrderName);
            tvMc = (TextView) itemView.findViewById(R.id.tvMc);
            tvNumber = (TextView) itemView.findViewById(R.id.tvNumber);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            btn= (Button) itemView.findViewById(R.id.btn);
            btnPay= (Button) itemView.findViewById(R.id.btnPay);


            itemView.setOnClickListener(this);

        }
    }



    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or awaits
        // layout.
        if (!Utils.isFastClick() && mListener!=null)
            mListener.onItemOlick(getAdapterPosition());
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
