/*
 * RecyclerView row holder with a body mode and a plain mode, chosen at construction. Body rows
 * cache six text views and an image view and become clickable. A row click reaches the listener as
 * getAdapterPosition, unless Utils.isFastClick() returns true or no listener is set.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class TsServiceHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
    public TextView tvJj, tvGygName, tvYgName,tvGygMoney,tvt,tvYj;
    public ImageView roundRectImageView;

    public boolean isBoody;
    private onItemClickListener mListener;


    public TsServiceHolder(View itemView, boolean isBoody) {
        super(itemView);
        this.isBoody = isBoody;
        // Non-body rows keep every view field null and get no click listener, so callers must test
        // isBoody before binding.
        if (isBoody) {
            tvJj = (TextView) itemView.findViewById(R.id.tvJj);
            tvGygName = (TextView) itemView.findViewById(R.id.tvGygName);
            tvYgName = (TextView) itemView.findViewById(R.id.tvYgName);
            tvGygMoney = (TextView) itemView.findViewById(R.id.tvGygMoney);
            tvt = (TextView) itemView.findViewById(R.id.tvt);
            tvYj = (TextView) itemView.findViewById(R.id.tvYj);
            roundRectImageView = (ImageView) itemView.findViewById(R.id.roundRectImageView);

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
