/*
 * Holds the views of one list row (left image, title, description, distance and a tag container)
 * and forwards taps on the row to a listener. The views and the click handler are set up only when
 * isBoody is true. onClick reports getAdapterPosition() unless Utils.isFastClick() returns true.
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

public class GygListHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * When false, every view field stays null and the row reports no taps.
     */
    public boolean isBoody;
    private onItemClickListener mListener;
    public ImageView imageView; //左边图片
    public TextView tvTitle, tvShuoming, tvDistance;//标题，说明，距离
    public ViewGroup layoutBq;//标签层级
    public GygListHolder(View itemView, boolean isBoody) {
        super(itemView);
        this.isBoody=isBoody;
        if(isBoody){
            imageView= (ImageView) itemView.findViewById(R.id.imageView);//左边图片
            // The title field is read from R.id.tvYgName, not from an id matching its own name, so
            // renaming that id in the layout leaves tvTitle null.
            tvTitle=  (TextView) itemView.findViewById(R.id.tvYgName);  //标题
            tvShuoming =(TextView) itemView.findViewById(R.id.tvShuoming);//说明
            tvDistance= (TextView) itemView.findViewById(R.id.tvDistance);//距离
            layoutBq= (ViewGroup) itemView.findViewById(R.id.layoutBq);//标签层级
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // A tap before setListener is ignored; the position may be RecyclerView.NO_POSITION
            // (-1).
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
