/*
 * RecyclerView row holder that caches three image views and six text views and makes the whole row
 * clickable. A click goes to the listener unless Utils.isFastClick() returns true or no listener
 * is set. It reports the position field, not the adapter position.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class RdtjHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public ImageView roundRectImageView,ivImage,ivDz;

    public TextView tvName, tvTime,tvContent,tvBt,tvNumber,tvDzNumber;
    /**
     * Position reported on click. The adapter must set it while binding, otherwise clicks report
     * 0, the Java default for int.
     */
    public int position;
    public boolean isBoody;
    private onItemClickListener mListener;



    public RdtjHolder(View itemView) {
        super(itemView);

        roundRectImageView = (ImageView) itemView.findViewById(R.id.roundRectImageView);
        ivImage= (ImageView) itemView.findViewById(R.id.ivImage);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        tvBt = (TextView) itemView.findViewById(R.id.tvBt);
        tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        tvNumber= (TextView) itemView.findViewById(R.id.tvNumber);
        ivDz= (ImageView) itemView.findViewById(R.id.ivDz);
        tvDzNumber= (TextView) itemView.findViewById(R.id.tvDzNumber);

        // The listener is registered here, so the row takes clicks before setListener is called.
        // Until then they are dropped by the null check.
        itemView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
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
