// Stand-in for the UltimateRecyclerView library: a small working replacement written from the app's calls.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame holding a RecyclerView (full size), an optional empty view drawn over it, and the
 * load-more plumbing for {@link UltimateViewAdapter}.
 * <p>
 * Load more: when a listener is set and the adapter shows its load-more footer, the listener's
 * {@link OnLoadMoreListener#loadMore} is posted to the main looper each time the last row
 * (the footer) comes into view, and again whenever the row count changes while it is in view.
 */
public class UltimateRecyclerView extends FrameLayout {

    /** Empty-view policy: the empty view replaces the whole list while shown. */
    public static final int EMPTY_CLEAR_ALL = 0;

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private final RecyclerView mRecyclerView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UltimateViewAdapter mAdapter;
    private View mEmptyView;
    private int mEmptyViewPolicy;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;

    private boolean mAtEnd;
    private int mLoadMoreFiredAtCount = -1;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            hideEmptyViewIfFilled();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            hideEmptyViewIfFilled();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(UltimateViewAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mAtEnd = false;
        mLoadMoreFiredAtCount = -1;
        if (adapter != null) {
            adapter.setLoadMoreView(mLoadMoreView);
            adapter.registerAdapterDataObserver(mObserver);
        }
        mRecyclerView.setAdapter(adapter);
    }

    /** The view shown as the adapter's footer row while load-more is on. */
    public void setLoadMoreView(View view) {
        mLoadMoreView = view;
        if (mAdapter != null) {
            mAdapter.setLoadMoreView(view);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Kept as state only: pull-to-refresh is done by the surrounding SmartRefreshLayout. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * Rebinds the rows from the adapter's current data (screens replace the adapter's list and
     * then call this without notifying) and scrolls so that position is shown.
     */
    public void scrollVerticallyToPosition(int position) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    /** Inflates layoutRes into this frame, over the list; it stays hidden until showEmptyView(). */
    public void setEmptyView(int layoutRes, int policy) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyViewPolicy = policy;
        mEmptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        mEmptyView.setVisibility(View.GONE);
        addView(mEmptyView);
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void showEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
        if (mEmptyViewPolicy == EMPTY_CLEAR_ALL) {
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void hideEmptyViewIfFilled() {
        if (mEmptyView != null && mEmptyView.getVisibility() != View.GONE
                && mAdapter != null && mAdapter.getAdapterItemCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void checkLoadMore() {
        if (mAdapter == null || mOnLoadMoreListener == null || !mAdapter.hasLoadMoreFooter()) {
            mAtEnd = false;
            return;
        }
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            last = Math.max(last, mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i)));
        }
        int count = mAdapter.getItemCount();
        boolean atEnd = last != RecyclerView.NO_POSITION && last >= count - 1;
        if (atEnd && (!mAtEnd || count != mLoadMoreFiredAtCount)) {
            mLoadMoreFiredAtCount = count;
            final int itemsCount = mAdapter.getAdapterItemCount();
            final int lastVisible = last;
            // Posted: scroll callbacks may run inside a layout pass, where the adapter must not change.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.loadMore(itemsCount, lastVisible);
                    }
                }
            });
        }
        mAtEnd = atEnd;
    }
}
