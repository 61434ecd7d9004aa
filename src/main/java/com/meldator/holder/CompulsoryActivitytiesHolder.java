/*
 * Holds the child views of one row in a RecyclerView list and reports taps on that row to a
 * listener. The constructor looks up each child view once, only when isBoody is true, and makes
 * the holder the row's click handler. The adapter then writes to the public fields and calls
 * setListener. onClick passes the adapter position to the listener unless Utils.isFastClick()
 * returns true.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;

public class CompulsoryActivitytiesHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * Set by whoever creates the holder. When false, no view is looked up and no click handler is
     * registered, so every view field stays null and the row never reports taps; check this flag
     * before binding data.
     */
    public boolean isBoody;
    private onItemClickListener mListener;
    public ImageView ivSts; //头像边框
    public ImageView ivImage; //头像图片
    public ImageView ivHead;
    public ImageView ivBtn; //按钮图片
    public TextView tvName; //显示用户名
    public TextView tvTime; //显示时间
    public TextView tvAddres; //显示地址
    public TextView tvJl;//距离
    public TextView tvFwNumber;//访问人数
    public TextView tvOrderNumber;
    public TextView tvNumber; //剩余名额
    public TextView tvYgName; //下面显示的名字
    public View ivMengcun; //蒙层
    public  View relayoutBg;
    public CompulsoryActivitytiesHolder(View itemView,boolean isBoody) {
        super(itemView);
        this.isBoody=isBoody;
        if(isBoody){
            // findViewById returns null when the inflated layout has no view with that id, so each
            // field is only as reliable as the layout passed in.
            ivSts = (ImageView) itemView.findViewById(R.id.ivSts);//头像边框
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);//头像图片
            ivHead= (ImageView) itemView.findViewById(R.id.ivHead);
            ivBtn = (ImageView) itemView.findViewById(R.id.ivBtn);//按钮图片
            tvName = (TextView) itemView.findViewById(R.id.tvName);//显示用户名
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);//显示时间
            tvAddres = (TextView) itemView.findViewById(R.id.tvAddres);//显示地址
            tvJl= (TextView) itemView.findViewById(R.id.tvJl);//距离
            tvNumber= (TextView) itemView.findViewById(R.id.tvNumber);//剩余名额
            tvFwNumber= (TextView) itemView.findViewById(R.id.tvFwNumber);//访问人数
            tvOrderNumber= (TextView) itemView.findViewById(R.id.tvOrderNumber);
            tvYgName= (TextView) itemView.findViewById(R.id.tvYgName); //下面显示的名字
            ivMengcun=itemView.findViewById(R.id.ivMengcun);//蒙层
            relayoutBg=itemView.findViewById(R.id.relayoutBg);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // A tap that arrives before setListener is dropped. getAdapterPosition() can be
            // RecyclerView.NO_POSITION (-1) while an adapter update is pending, and that value is
            // passed on unchanged.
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
