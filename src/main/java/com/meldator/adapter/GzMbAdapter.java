/*
 * Binds PostRec forum entries into a RecyclerView, one row each with forum name, forum picture and
 * a follow text. The list is held only as the reference set by setData, which calls no notify
 * method, so callers must notify the adapter themselves. Tapping the follow text goes to
 * ljlqListener with the row position. The item listener reaches holders when they are created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.holder.GzMbHolder;
import com.meldator.listener.OnItemRecyClickListener;
import com.meldator.listener.onItemClickListener;

import java.util.ArrayList;

/**
 * 关注
 */
public class GzMbAdapter extends RecyclerView.Adapter<GzMbHolder> {

    /**
     * The list is null until setData is called; getItemCount and isEmpty treat null as no rows.
     */
    private ArrayList<PostRec> mData;
    private Context context;
    private OnItemRecyClickListener ljlqListener;

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public GzMbAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GzMbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.yl_gz_item,
                parent, false);
        GzMbHolder holder = new GzMbHolder(view, viewType);
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list get type 1 and positions beyond it get type 2. Because
        // getItemCount equals the list size, every bound position here is type 1, and the type is
        // passed into the holder.
        return position < mData.size() ? 1 : 2;
    }

    public PostRec getItem(int position) {
        return isEmpty() ? null : mData.get(position);
    }

    @Override
    public void onBindViewHolder(GzMbHolder holder, final int position) {

        if (getItemViewType(position) == 1) {
            PostRec info = getItem(position);

            // A Follow_sts of "0" shows 已关注 (followed); any other value shows 关注 (follow).
            holder.tvAttention.setText(("0".equals(info.getFollow_sts())?"已关注":"关注"));
            holder.tvName.setText(info.getForum_nm());
            Glide.with(context).load(info.getForum_pic()).into(holder.ivImage);

            holder.tvAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks flagged by Utils.isFastClick are dropped. ljlqListener is called
                    // directly, so it must be set before a row is tapped.
                    if (!Utils.isFastClick()) {
                        ljlqListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    private onItemClickListener mListener;

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(onItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ArrayList<PostRec> getData() {
        return this.mData;
    }

    public void setData(ArrayList<PostRec> data) {
        mData = data;
    }

    public void setLjlqListener(OnItemRecyClickListener ljlqListener) {
        this.ljlqListener = ljlqListener;
    }
}
