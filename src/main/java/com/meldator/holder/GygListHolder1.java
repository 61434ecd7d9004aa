/*
 * Holds the same row views as a title/description/distance list row and always looks them up, with
 * no flag. Row taps go to a listener. The position it reports is not taken from the adapter. It
 * comes from the public position field, which the adapter must write on every bind.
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

public class GygListHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener{
    private onItemClickListener mListener;
    public ImageView imageView; //左边图片
    public TextView tvTitle, tvShuoming, tvDistance;//标题，说明，距离
    public ViewGroup layoutBq;//标签层级
    /**
     * Defaults to 0. If the adapter never writes it, every tap reports row 0, and a recycled
     * holder reports whichever position was written last.
     */
    public int position;
    public GygListHolder1(View itemView) {
        super(itemView);
            imageView= (ImageView) itemView.findViewById(R.id.imageView);//左边图片
            // Read from R.id.tvYgName, so the layout must keep that id for the title.
            tvTitle=  (TextView) itemView.findViewById(R.id.tvYgName);  //标题
            tvShuoming =(TextView) itemView.findViewById(R.id.tvShuoming);//说明
            tvDistance= (TextView) itemView.findViewById(R.id.tvDistance);//距离
            layoutBq= (ViewGroup) itemView.findViewById(R.id.layoutBq);//标签层级
            itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // Fast taps, per Utils.isFastClick(), and taps before setListener are dropped;
            // otherwise the stored position field is reported.
            if (mListener != null)
                mListener.onItemOlick(position);
        }
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener listener) {
        mListener = listener;
    }
}
