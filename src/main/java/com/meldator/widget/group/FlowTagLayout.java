/*
 * FlowLayout that holds one child per adapter position and keeps each position's checked state in
 * mCheckedTags, in step with that child's selected flag. setAdapter and every adapter notification
 * call reloadData, which rebuilds the children and the selection together. A tap goes through
 * onTagClick, which updates both according to mTagCheckMode and then hands the checked positions
 * to the OnTagSelectListener.
 */
package com.meldator.widget.group;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListAdapter;

import com.meldator.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag cloud filled from a ListAdapter: the adapter's views are wrapped into rows. Depending on the
 * checked mode a tap only reports the tag, or also selects it (one at a time, or several). A
 * selected tag view has isSelected() true.
 */
public class FlowTagLayout extends FlowLayout {

    /**
     * Values for setTagCheckedMode; under FLOW_TAG_CHECKED_NONE, the default, onTagClick changes
     * nothing and calls no listener.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Position to checked flag; reloadData stores an entry for every position, false ones
     * included.
     */
    private SparseBooleanArray mCheckedTags = new SparseBooleanArray();
    private OnTagSelectListener mOnTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int tagMode) {
        // Changing the mode does not reload: the initial selection follows the new mode only at
        // the next reload, while taps follow it at once.
        mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching from the previous adapter stops its changes from rebuilding this layout; each
        // adapter gets a new observer.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        reloadData();
    }

    /**
     * Rebuilds the tag views from the adapter. The selection starts again from the adapter's
     * OnInitSelectedPosition answers, if it has them.
     */
    private void reloadData() {
        removeAllViews();
        mCheckedTags.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No convert view is offered, so each reload asks the adapter for new views.
            final View childView = mAdapter.getView(i, null, this);
            boolean selected = mTagCheckMode != FLOW_TAG_CHECKED_NONE
                    && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            // In single mode only the first position the adapter reports stays checked: if 1 and 3
            // report selected, 3 finds 1 already checked and stays unselected.
            if (selected && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && mCheckedTags.indexOfValue(true) >= 0) {
                selected = false;
            }
            mCheckedTags.put(i, selected);
            childView.setSelected(selected);
            addView(childView);
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(childView, position);
                }
            });
        }
    }

    private void onTagClick(View childView, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            boolean wasChecked = mCheckedTags.get(position);
            for (int i = 0; i < getChildCount(); i++) {
                mCheckedTags.put(i, false);
                getChildAt(i).setSelected(false);
            }
            // Keeping the old state from before the clearing lets a second tap on the checked tag
            // uncheck it and leave none checked; a tap on another tag moves the check to it.
            mCheckedTags.put(position, !wasChecked);
            childView.setSelected(!wasChecked);
            notifySelect();
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode flips only this tag; get returns false for a position with no entry.
            boolean checked = !mCheckedTags.get(position);
            mCheckedTags.put(position, checked);
            childView.setSelected(checked);
            notifySelect();
        }
    }

    private void notifySelect() {
        if (mOnTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<>();
            // SparseBooleanArray keeps its keys in ascending order, so the positions arrive
            // sorted, e.g. [0, 2, 5].
            for (int i = 0; i < mCheckedTags.size(); i++) {
                if (mCheckedTags.valueAt(i)) {
                    selectedList.add(mCheckedTags.keyAt(i));
                }
            }
            mOnTagSelectListener.onItemSelect(this, selectedList);
        }
    }
}
