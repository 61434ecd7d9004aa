/*
 * Holds the views of one list row and forwards two kinds of taps. A tap on the row goes to an
 * onItemClickListener, and a tap on the call-phone view goes to an OnItemRecyClickListener. Both
 * report the public position field, which the adapter must set on each bind. Both skip taps for
 * which Utils.isFastClick() returns true.
 */
package com.meldator.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;

public class MainGygHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private onItemClickListener mListener;
    private OnItemRecyClickListener onItemClick;
    public ImageView imageView; //左边图片
    public View ivCallPhone ;//打电话
    public TextView tvTitle, tvShuoming, tvDistance;//标题，说明，距离
    public ViewGroup layoutBq;//标签层级
    /**
     * Defaults to 0 and is never updated here, so an unset holder reports row 0 for both kinds of
     * tap.
     */
    public int position;

    public MainGygHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);//左边图片
        ivCallPhone = (View) itemView.findViewById(R.id.ivCallPhone);
        // Title, description and tag views are searched only inside R.id.layoutBody. If the layout
        // lacks that id, tempView is null and construction throws NullPointerException.
        View tempView = itemView.findViewById(R.id.layoutBody);
        tvTitle = (TextView) tempView.findViewById(R.id.tvYgName);  //标题
        tvShuoming = (TextView) tempView.findViewById(R.id.tvShuoming);//说明
        // Unlike the fields above, the distance view is searched across the whole row.
        tvDistance = (TextView) itemView.findViewById(R.id.tvDistance);//距离
        layoutBq = (ViewGroup) tempView.findViewById(R.id.layoutBq);//标签层级
        itemView.setOnClickListener(this);
        ivCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastClick()) {
                    // This listener is attached only to ivCallPhone, so v always equals it here.
                    // onItemClick is not null-checked: setOnItemClick must be called before a
                    // phone tap passes the fast-click check.
                    if (v == ivCallPhone) {
                        onItemClick.onItemClick(v, position);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {

            // A row tap before setListener is dropped.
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

    public OnItemRecyClickListener getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(OnItemRecyClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }
}
