/*
 * Holds one member row's name view. A tap anywhere on the row becomes an onItemOlick call carrying
 * the holder's current adapter position.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

/**
 * Row holder for a family member: the name, and a tap reported by adapter position.
 */
public class MemberManagentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private onItemClickListener mListener;
    public TextView tvName;//名字

    public MemberManagentHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tvName);//名字
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps for which Utils.isFastClick returns true are dropped, and so are taps made before
        // setListener. The position can be NO_POSITION (-1) when the item is no longer bound.
        if (!Utils.isFastClick()) {
            if (mListener != null)
                mListener.onItemOlick(getAdapterPosition());
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
