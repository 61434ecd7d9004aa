// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a small working replacement written from the app's calls.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Wraps an app adapter for {@link LRecyclerView}. Rows: one top row (the pull-to-refresh header
 * of the LRecyclerView followed by the added header views), the wrapped adapter's rows, then
 * the load-more footer row (while load-more is on and the wrapped adapter has rows).
 * Changes the wrapped adapter reports are passed on with the top row counted in.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_TOP = -0x7ff0201;
    static final int TYPE_FOOTER = -0x7ff0202;

    private final RecyclerView.Adapter mInnerAdapter;
    private LinearLayout mTopLayout;
    private View mRefreshHeader;
    private View mFooter;
    private boolean mFooterEnabled;
    private OnItemClickListener mOnItemClickListener;

    private static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(View itemView) {
            super(itemView);
        }
    }

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getTopCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getTopCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (mFooterEnabled && mInnerAdapter.getItemCount() == itemCount) {
                    notifyDataSetChanged(); // the footer row appears too
                } else {
                    notifyItemRangeInserted(positionStart + getTopCount(), itemCount);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (mFooterEnabled && mInnerAdapter.getItemCount() == 0) {
                    notifyDataSetChanged(); // the footer row goes too
                } else {
                    notifyItemRangeRemoved(positionStart + getTopCount(), itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addHeaderView(View header) {
        ensureTopLayout(header);
        int before = getTopCount();
        mTopLayout.addView(header);
        if (before == 0) {
            notifyDataSetChanged();
        }
    }

    /** Called by LRecyclerView.setAdapter: the refresh header goes first in the top row. */
    void setRefreshHeader(View refreshHeader) {
        if (mRefreshHeader == refreshHeader) {
            return;
        }
        ensureTopLayout(refreshHeader);
        if (mRefreshHeader != null) {
            mTopLayout.removeView(mRefreshHeader);
        }
        mRefreshHeader = refreshHeader;
        mTopLayout.addView(refreshHeader, 0);
        notifyDataSetChanged();
    }

    /** Called by LRecyclerView: the footer row is shown while enabled and the wrapped adapter has rows. */
    void setFooter(View footer, boolean enabled) {
        mFooter = footer;
        mFooterEnabled = enabled;
        notifyDataSetChanged();
    }

    private void ensureTopLayout(View any) {
        if (mTopLayout == null) {
            mTopLayout = new LinearLayout(any.getContext());
            mTopLayout.setOrientation(LinearLayout.VERTICAL);
            mTopLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * All added headers and the refresh header share one row in this stub, so getTopCount is only
     * ever 0 or 1, and once any header exists the wrapped adapter's first row sits at position 1.
     * The library instead gives the refresh header and each added header a row and view type of
     * its own, so header positions and counts here differ from it.
     */
    int getTopCount() {
        return mTopLayout != null && mTopLayout.getChildCount() > 0 ? 1 : 0;
    }

    int getFooterCount() {
        return mFooterEnabled && mFooter != null && mInnerAdapter.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getTopCount() + mInnerAdapter.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int top = getTopCount();
        if (position < top) {
            return TYPE_TOP;
        }
        int inner = position - top;
        if (inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP || viewType == TYPE_FOOTER) {
            // The shared top / footer view is moved into whichever frame is bound.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FrameHolder(frame);
        }
        final RecyclerView.ViewHolder holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position - getTopCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_TOP) {
            moveInto(mTopLayout, (ViewGroup) holder.itemView);
        } else if (viewType == TYPE_FOOTER) {
            moveInto(mFooter, (ViewGroup) holder.itemView);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getTopCount(), payloads);
        }
    }

    private static void moveInto(View child, ViewGroup frame) {
        if (child == null || child.getParent() == frame) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        frame.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
