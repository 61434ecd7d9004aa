/*
 * Puts every item of a ListAdapter side by side in one horizontal LinearLayout inside the scroll
 * view, without recycling rows. setAdapter registers a DataSetObserver, and both setAdapter and
 * each adapter notification call fillViews. fillViews throws away all child views and asks the
 * adapter for one new view per position. Each child gets a click listener that reads the item
 * click listener only when the click happens.
 */
package com.meldator.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of an adapter's views. The row is rebuilt whenever the adapter
 * reports a change. Item clicks reach the AdapterView.OnItemClickListener with a null parent.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout mContainer;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * One observer serves every adapter this view is given; setAdapter moves it from the old
     * adapter to the new one, so only the current adapter can trigger a rebuild.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the container grow wider than the scroll view, which is what
        // makes the row scroll; MATCH_PARENT makes it as tall as this view.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        fillViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void fillViews() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter is never offered an old view to reuse; any
            // click listener the adapter set on the returned root view is replaced just below.
            final View view = mAdapter.getView(i, null, mContainer);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // mAdapter is read at click time, not when the view was built.
                        mOnItemClickListener.onItemClick(null, view, position, mAdapter.getItemId(position));
                    }
                }
            });
            mContainer.addView(view);
        }
    }
}
