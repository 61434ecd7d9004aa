/*
 * Holds the views of one saved-item row: avatar and frame, name, title and hospital text,
 * distance, phone, status, last-visit time, tag images, and a delete area with its background. Row
 * taps go to a listener. Every lookup and the click handler run only when isBoody is true. onClick
 * reports getAdapterPosition() if a listener is set and Utils.isFastClick() returns false. The
 * adapter decides what is shown in each view, including the delete area; this holder only exposes
 * the views.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.onItemClickListener;
import com.meldator.widget.image.CircleImageView;

public class MyCollectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * When false, all view fields stay null and the row reports no taps, so binding code must
     * check this flag first.
     */
    public boolean isBoody;
    private onItemClickListener mListener;
    /**
     * Only the row itself gets a click handler here; taps on this delete area reach code only if
     * the adapter attaches its own listener.
     */
    public  View layoutVSc; //删除
    public ImageView ivMyBg; //删除背景
    /**
     * The cast requires the layout to declare a CircleImageView, or a subclass, under
     * R.id.roundRectImageView; otherwise construction throws ClassCastException.
     */
    public CircleImageView roundRectImageView; //头像图片
    public ImageView ivBq, ivMyBg1; //收藏
    public ImageView ivSts; //头像边框
    /**
     * Cast to ViewGroup, so R.id.layoutSc and R.id.layoutBq must be container views in the layout.
     */
    public ViewGroup  layoutSc,layoutBq;//收藏，标签
    /**
     * Kept as a plain View, so any widget type under R.id.ivTz is accepted.
     */
    public View ivTz;
    public TextView tvYhy,tvTz, tvDNmae, tvJl, tvYySts, tvPhoneYy, tvScT, tvZc;//医院，体照，名字称职，状态号码，时间，距离
    public TextView tvYgName;//医馆名字
    public ImageView ivImage1,ivImage2;//标签

    public MyCollectionHolder(View itemView, boolean isBoody) {
        super(itemView);
        this.isBoody=isBoody;
        if(isBoody){
            tvYhy = (TextView) itemView.findViewById(R.id.tvYhy);  //医院
            tvTz = (TextView) itemView.findViewById(R.id.tvTz);// 体照
            roundRectImageView = (CircleImageView) itemView.findViewById(R.id.roundRectImageView);//头像图片
            ivBq = (ImageView) itemView.findViewById(R.id.ivBq);//收藏
            ivMyBg = (ImageView) itemView.findViewById(R.id.ivMyBg);//删除
            ivMyBg1 = (ImageView) itemView.findViewById(R.id.ivMyBg1);//收藏
            tvDNmae = (TextView) itemView.findViewById(R.id.tvDNmae);//名
            tvJl = (TextView) itemView.findViewById(R.id.tvJl);//距离
            tvPhoneYy =  (TextView) itemView.findViewById(R.id.tvPhoneYy);//电话
            tvYySts = (TextView) itemView.findViewById(R.id.tvYySts);//基础状态

            layoutBq= (ViewGroup) itemView.findViewById(R.id.layoutBq); //标签的层级
            layoutSc = (ViewGroup) itemView.findViewById(R.id.layoutSc);//生长时间层级
            tvYgName= (TextView) itemView.findViewById(R.id.tvYgName);//医馆名字
            tvZc = (TextView) itemView.findViewById(R.id.tvZc);//称职
            ivTz=itemView.findViewById(R.id.ivTz); //体征
            tvScT = (TextView) itemView.findViewById(R.id.tvScT);//上次坐诊时间

            layoutVSc= itemView.findViewById(R.id.layoutVSc); //显示删除


            ivSts = (ImageView) itemView.findViewById(R.id.ivSts);//收藏边框

            ivImage1= (ImageView) itemView.findViewById(R.id.ivImage1);//标签
            ivImage2= (ImageView) itemView.findViewById(R.id.ivImage2);//标签
            itemView.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {

            // A tap before setListener is dropped. The position can be RecyclerView.NO_POSITION
            // (-1) while an adapter update is pending.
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
