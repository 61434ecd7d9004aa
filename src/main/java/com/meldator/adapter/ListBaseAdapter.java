/*
 * Holds the rows of a single-layout RecyclerView list in mDataList. onCreateViewHolder inflates
 * the subclass's layout into a SuperViewHolder, and onBindViewHolder hands each row to
 * onBindItemHolder, which reads its item from mDataList. addAll and clear change the list and send
 * the matching notifications; edits made straight through getDataList send none, so the caller
 * must notify.
 */
package com.meldator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.holder.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base for list adapters whose rows are one layout: a subclass names the layout and binds a row
 * through SuperViewHolder.getView. The data list is kept here.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Appends the items after the current ones.
     */
    public void addAll(Collection<T> list) {
        // The size is read before adding, so the insert notice starts at the first new row: with
        // 10 rows and 5 new items it reports positions 10 to 14.
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void clear() {
        mDataList.clear();
        // A full change notice is needed here because every old position is gone and no single
        // range describes it.
        notifyDataSetChanged();
    }
}
