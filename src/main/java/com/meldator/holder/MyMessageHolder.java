/*
 * Holds a message row's title, content and date views and reports taps on the row to a listener by
 * adapter position, while footer holders bind no views and take no taps. Taps before setListener
 * is called, or when Utils.isFastClick() is true, are dropped.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

/**
 * Row holder for messages. isBody chooses between a message row and a footer row with no bound
 * views.
 */
public class MyMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public boolean isBody;
    private onItemClickListener mListener;
    public TextView tvName;//标题
    public TextView tvDesc;//内容
    public TextView tvDate;//日期

    public MyMessageHolder(View itemView, boolean isBody) {
        super(itemView);
        this.isBody = isBody;
        // Views are found only for body rows, so on a footer holder tvName, tvDesc and tvDate stay
        // null and binding code must check isBody first.
        if (isBody) {
            tvName = (TextView) itemView.findViewById(R.id.tvName);//标题
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);//内容
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);//日期
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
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
