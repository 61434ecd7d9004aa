// Stand-in for the UltimateRecyclerView library: a small working replacement written from the app's calls.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Adapter base used with {@link UltimateRecyclerView}. Subclasses supply the body rows
 * ({@link #onCreateViewHolder(ViewGroup)}, {@code onBindViewHolder(VH, int)},
 * {@link #getAdapterItemCount()}); this class adds one footer row holding the load-more view
 * after the body rows when {@link #enabled_custom_load_more_view} is true, the
 * UltimateRecyclerView was given a load-more view, and there is at least one body row.
 * The footer holder comes from {@link #newFooterHolder(View)} and is also passed to
 * {@code onBindViewHolder} (at position getAdapterItemCount()), so subclasses tell it apart
 * themselves. Body positions equal data positions (no header rows are ever added).
 */
public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of body rows. */
    public static final int VIEW_TYPE_NORMAL = 0;
    /** View type of the load-more footer row. */
    public static final int VIEW_TYPE_FOOTER = -0x7ff0001;

    /** Shows the load-more view (set on the UltimateRecyclerView) as the last row. */
    public boolean enabled_custom_load_more_view = false;

    private View mLoadMoreView;

    public abstract VH newFooterHolder(View view);

    /** Sticky headers are not drawn; subclasses may still override the header methods. */
    public VH newHeaderHolder(View view) {
        return null;
    }

    /** Creates a body row holder. */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** Number of body rows (data items). */
    public abstract int getAdapterItemCount();

    public long generateHeaderId(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /** Handed over by UltimateRecyclerView.setAdapter / setLoadMoreView. */
    void setLoadMoreView(View view) {
        mLoadMoreView = view;
        notifyDataSetChanged();
    }

    boolean hasLoadMoreFooter() {
        return enabled_custom_load_more_view && mLoadMoreView != null && getAdapterItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasLoadMoreFooter() && position == getAdapterItemCount()) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            // The single load-more view is kept in a per-holder frame and moved into whichever
            // footer holder is bound, so a second footer holder never shares the view.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            moveLoadMoreViewInto(frame);
            return newFooterHolder(frame);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            moveLoadMoreViewInto((ViewGroup) holder.itemView);
        }
        onBindViewHolder(holder, position);
    }

    private void moveLoadMoreViewInto(ViewGroup frame) {
        if (mLoadMoreView == null || mLoadMoreView.getParent() == frame) {
            return;
        }
        if (mLoadMoreView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLoadMoreView.getParent()).removeView(mLoadMoreView);
        }
        frame.addView(mLoadMoreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Appends newData to the adapter's own list data and tells the RecyclerView. */
    protected <T> void insertInternal(List<T> newData, List<T> data) {
        boolean hadFooter = hasLoadMoreFooter();
        int start = data.size();
        data.addAll(newData);
        if (hadFooter) {
            notifyItemRangeInserted(start, newData.size());
        } else {
            // The footer row may appear together with the first rows.
            notifyDataSetChanged();
        }
    }

    /** Empties the adapter's own list data and tells the RecyclerView. */
    protected <T> void clearInternal(List<T> data) {
        data.clear();
        notifyDataSetChanged();
    }
}
