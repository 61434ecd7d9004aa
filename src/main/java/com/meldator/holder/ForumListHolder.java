/*
 * Holds the views of one forum-post row: avatar, name, time, title, picture, reply count and like
 * count. Taps on the row go to a listener. Lookups and the click handler are set up only when
 * isBoody is true. onClick reports getAdapterPosition() unless Utils.isFastClick() returns true or
 * no listener is set.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class ForumListHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * When false, every view field stays null and no click handler is registered, so binding code
     * must check this flag first.
     */
    public boolean isBoody;
    private onItemClickListener mListener;
    /**
     * Typed as a plain ImageView, so any ImageView subclass the layout uses for
     * R.id.roundRectImageView is accepted.
     */
    public ImageView roundRectImageView; //头像图片
    public TextView tvName,tvTime; //名字，时间
    public TextView tvBt,tvContent; //标题,标签
    public ImageView ivImage; //图片
    public TextView tvNumber; //回复
    public ImageView ivDz; //点赞图片
    public TextView tvDzNumber; //点赞的数量
    public ForumListHolder(View itemView,boolean isBoody) {
        super(itemView);
        this.isBoody=isBoody;
        if(isBoody){
            roundRectImageView = (ImageView) itemView.findViewById(R.id.roundRectImageView);//头像图片
            ivImage= (ImageView) itemView.findViewById(R.id.ivImage);//图片

            tvName=  (TextView) itemView.findViewById(R.id.tvName);  //名字
            tvTime =(TextView) itemView.findViewById(R.id.tvTime);//时间
            ivDz= (ImageView) itemView.findViewById(R.id.ivDz);
            tvBt = (TextView) itemView.findViewById(R.id.tvBt);//标题
            tvContent= (TextView) itemView.findViewById(R.id.tvContent);//标签
            tvNumber =(TextView) itemView.findViewById(R.id.tvNumber);//回复数量
            tvDzNumber= (TextView) itemView.findViewById(R.id.tvDzNumber);//点赞的数量
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // Without a listener the tap is dropped. The position can be RecyclerView.NO_POSITION
            // (-1) while an update is pending.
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
