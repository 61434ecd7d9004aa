/*
 * Feeds a RecyclerView with PostRec entries, each row inflated from sxp_item_fl and showing the
 * entry's forum name. setData supplies the list, and getItemCount and getItem both treat a null
 * list as empty. The click listener is handed to each holder only when that holder is created.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.PostRec;
import com.meldator.listener.onItemClickListener;

import java.util.ArrayList;

public class PostFlAdapter extends RecyclerView.Adapter<PostFlHolder> {

    private onItemClickListener mListener;
    private LayoutInflater       mInflater;
    private ArrayList<PostRec> mData;

    public PostFlAdapter(final Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public PostFlHolder onCreateViewHolder(final ViewGroup parent,
                                           final int viewType) {
        final View view = mInflater.inflate(R.layout.sxp_item_fl, parent, false);
        final PostFlHolder holder = new PostFlHolder(view);
        // The holder keeps the listener held at creation time, so setListener should be called
        // before rows are built.
        holder.setListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PostFlHolder holder, final int position) {
        final PostRec prodInfo = getItem(position);
        if (prodInfo != null) {
            holder.tvName.setText(prodInfo.getForum_nm());
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public PostRec getItem(final int position) {
        // A missing list or an out-of-range position yields null instead of throwing, and
        // onBindViewHolder then leaves that row's text as it was.
        return mData == null || mData.isEmpty() || position < 0 || position >= mData.size() ? null
                : mData.get(position);
    }

    public onItemClickListener getListener() {
        return mListener;
    }

    public void setListener(final onItemClickListener listener) {
        mListener = listener;
    }

    public ArrayList<PostRec> getData() {
        return mData;
    }

    public void setData(final ArrayList<PostRec> data) {
        mData = data;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }
}
