/*
 * Holds the avatar, name and follow-state views of one row and forwards row taps to a listener.
 * The type argument decides whether the row is an item row. Only TYPE_ITEM rows look up their
 * views and register a click handler.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class GzMbHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * The constructor compares type only with TYPE_ITEM. TYPE_FOOT, or any other value, leaves all
     * view fields null and the row without a click handler.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOT = 2;
    private onItemClickListener mListener;
    public ImageView ivImage; //头像图片
    public TextView tvName,tvAttention; //名字，是否关注
    /**
     * Holds the same view that was passed to super, and getItemView returns it.
     */
    public View itemView;


    public GzMbHolder(View itemView,int type) {
        super(itemView);
        this.itemView = itemView;
        if(type==TYPE_ITEM){
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);//图片左边头像
            tvName=  (TextView) itemView.findViewById(R.id.tvName);                           //  名字
            tvAttention=  (TextView) itemView.findViewById(R.id.tvAttention);                           //  是否关注
            this.itemView.setOnClickListener(this);
        }
    }

    public View getItemView(){
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // There is no null check and no fast-click filter. setListener must be called before the
        // first tap on an item row, and every tap is forwarded.
        mListener.onItemOlick(getAdapterPosition());

    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
