/*
 * Holds a row whose only looked-up child is tvName. It forwards taps on the whole row to an
 * onItemClickListener as the current adapter position. Taps that Utils.isFastClick flags are
 * dropped, and so are taps made while no listener is set.
 */
package com.meldator.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class PostFlHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


    public TextView tvName;



    private onItemClickListener mListener;

    public PostFlHolder(View itemView) {
        super(itemView);

        // The holder itself handles clicks on the entire row view.
        itemView.setOnClickListener(this);

        tvName = (TextView) itemView.findViewById(R.id.tvName);

    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View view) {
        {
            if (Utils.isFastClick()) return;
            // getAdapterPosition is read at tap time, so it gives the row's current position, not
            // the one it had when bound.
            if (mListener != null) mListener.onItemOlick(getAdapterPosition());
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener mListener) {
        this.mListener = mListener;
    }
}
