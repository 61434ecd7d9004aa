/*
 * RecyclerView holder for two row kinds chosen by the type argument. TYPE_ITEM rows find tvDate
 * and forward clicks to the listener as the adapter position. Any other type, such as TYPE_FOOT,
 * gets no lookups and no click handling.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class YyghHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOT = 2;

    public TextView tvDate;

    /**
     * Shadows the inherited itemView. Both refer to the constructor's view, and getItemView
     * returns this one.
     */
    public View itemView;

    private onItemClickListener mListener;


    public YyghHolder(View itemView,int type ) {
        super(itemView);
        this.itemView = itemView;
        if(type==TYPE_ITEM){
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);

            this.itemView.setOnClickListener(this);
        }

    }

    public View getItemView(){
        return itemView;
    }

    @Override
    public void onClick(View v) {
        mListener.onItemOlick(getAdapterPosition());
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        this.mListener = listener;
    }
}
