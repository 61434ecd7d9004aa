/*
 * Holds the views of one row in a list of doctor entries and forwards row taps to a listener. When
 * isBoody is true, the constructor looks up the avatar, text fields, tag images and container
 * groups, then registers the holder as the row's click handler. The adapter fills the public
 * fields. onClick reports getAdapterPosition() when a listener is set and Utils.isFastClick()
 * returns false.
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

public class DoctorListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * When false, none of the lookups run: all view fields stay null and taps on the row are never
     * reported.
     */
    public boolean isBoody;
    private onItemClickListener mListener;
    /**
     * The cast to CircleImageView means the layout must declare that widget, or a subclass of it,
     * under R.id.roundRectImageView; otherwise construction throws ClassCastException.
     */
    public CircleImageView roundRectImageView; //头像图片
    public ImageView ivBq, ivMyBg1; //收藏
    /**
     * Cast to ViewGroup, so the layout must use container views for R.id.layoutSc and
     * R.id.layoutBq.
     */
    public ViewGroup  layoutSc,layoutBq;//层级
    public TextView tvYhy,tvTz, tvDNmae, tvZc, tvYySts, tvPhoneYy, tvScT, tvks;//医院，体照，名字称职，状态号码，时间，科室
    public TextView tvYgName;//医馆名字
    public ImageView ivImage1,ivImage2;//标签
    /**
     * Kept as a plain View, so any widget type under R.id.ivTz is accepted without a cast.
     */
    public View ivTz;

    public TextView tvDEP;
    public DoctorListHolder(View itemView,boolean isBoody) {
        super(itemView);
        this.isBoody=isBoody;
        if(isBoody){

            roundRectImageView = (CircleImageView) itemView.findViewById(R.id.roundRectImageView);//头像图片

            ivBq = (ImageView) itemView.findViewById(R.id.ivBq);//收藏
            ivMyBg1 = (ImageView) itemView.findViewById(R.id.ivMyBg1);//收藏
            tvYhy = (TextView) itemView.findViewById(R.id.tvYhy);  //医院
            tvTz = (TextView) itemView.findViewById(R.id.tvTz);// 体照


            tvDNmae = (TextView) itemView.findViewById(R.id.tvDNmae);//名
            tvZc = (TextView) itemView.findViewById(R.id.tvZc);//称职
            tvYySts = (TextView) itemView.findViewById(R.id.tvYySts);//基础状态
            layoutSc = (ViewGroup) itemView.findViewById(R.id.layoutSc);//生长时间层级

            tvPhoneYy =  (TextView) itemView.findViewById(R.id.tvPhoneYy);//电话
            tvScT = (TextView) itemView.findViewById(R.id.tvScT);//上次坐诊时间
            tvks = (TextView) itemView.findViewById(R.id.tvks);//科室

            ivTz=itemView.findViewById(R.id.ivTz); //体征
            tvYgName= (TextView) itemView.findViewById(R.id.tvYgName);//医馆名字
            ivImage1= (ImageView) itemView.findViewById(R.id.ivImage1);//标签
            ivImage2= (ImageView) itemView.findViewById(R.id.ivImage2);//标签
            layoutBq= (ViewGroup) itemView.findViewById(R.id.layoutBq);//标签层级


            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // A tap before setListener is dropped; during a pending update the position can be
            // RecyclerView.NO_POSITION (-1).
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
