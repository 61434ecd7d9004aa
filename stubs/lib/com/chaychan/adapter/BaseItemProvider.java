// Stand-in for the chaychan MultipleItemRvAdapter add-on to BaseRecyclerViewAdapterHelper: a small working replacement written from the app's calls.
package com.chaychan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One row kind of a {@link MultipleItemRvAdapter}: its view type, layout and binding.
 * mContext is set by the adapter before rows are created or bound.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;

    public abstract int viewType();

    public abstract int layout();

    /** position is the item's data position. */
    public abstract void convert(V helper, T data, int position);
}
