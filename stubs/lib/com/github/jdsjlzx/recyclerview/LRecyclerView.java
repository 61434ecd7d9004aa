// Stand-in for the LRecyclerView library (com.github.jdsjlzx): a small working replacement written from the app's calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * RecyclerView with a pull-to-refresh header and a load-more footer, used with an
 * {@link LRecyclerViewAdapter}.
 * <p>
 * Refresh: pulling down at the top grows the header; releasing past its full height (or
 * refresh() / forceToRefresh()) shows the progress and calls onRefresh() once, until
 * refreshComplete(). Load more: while enabled, not refreshing, not already loading and not
 * setNoMore(true), reaching the last row shows the footer's loading hint and posts onLoadMore()
 * to the main looper once; refreshComplete() or setNoMore() ends the loading state.
 */
public class LRecyclerView extends RecyclerView {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final int mHeaderHeight;

    private final LinearLayout mRefreshHeader;
    private final ImageView mArrow;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;

    private final LinearLayout mFooter;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;
    private String mLoadingHint = "正在加载...";
    private String mNoMoreHint = "已经全部为你加载完毕";
    /**
     * Stored by setFooterViewHint but never shown, since this stub has no network-error footer
     * state, whereas the library shows this hint once a listener set with
     * setOnNetWorkErrorListener reports a failed load.
     */
    private String mNetErrorHint = "网络不给力，点击重试";

    private LRecyclerViewAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private float mLastY = -1;
    private float mPull;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density + 0.5f);

        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setOrientation(LinearLayout.HORIZONTAL);
        mRefreshHeader.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mRefreshHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrow = new ImageView(context);
        mRefreshHeader.addView(mArrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeaderHeight));
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLp.gravity = Gravity.CENTER_VERTICAL;
        progressLp.bottomMargin = mHeaderHeight / 3;
        mRefreshHeader.addView(mHeaderProgress, progressLp);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER_VERTICAL);
        mHeaderText.setPadding((int) (8 * density), 0, 0, 0);
        mRefreshHeader.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeaderHeight));

        mFooter = new LinearLayout(context);
        mFooter.setOrientation(LinearLayout.HORIZONTAL);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinimumHeight((int) (50 * density));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooter.addView(mFooterProgress);
        mFooterText = new TextView(context);
        mFooterText.setPadding((int) (8 * density), 0, 0, 0);
        mFooter.addView(mFooterText);

        updateHeader();
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
            mWrapAdapter.setFooter(mFooter, mLoadMoreEnabled);
        } else {
            mWrapAdapter = null;
        }
    }

    // ---- settings ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooter(mFooter, enabled);
        }
    }

    /** Kept only: the header always uses the platform's small progress wheel. */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /** Kept only: the footer always uses the platform's small progress wheel. */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    /** Drawable shown in the header while pulling. */
    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    /** Colour resources for the progress wheel, the hint text and the background. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        applyColors(mRefreshHeader, mHeaderProgress, mHeaderText, indicatorColor, hintColor, backgroundColor);
    }

    /** Colour resources for the progress wheel, the hint text and the background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        applyColors(mFooter, mFooterProgress, mFooterText, indicatorColor, hintColor, backgroundColor);
    }

    private void applyColors(View background, ProgressBar progress, TextView text,
                             int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, indicatorColor)));
        text.setTextColor(ContextCompat.getColor(context, hintColor));
        background.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNetErrorHint = noNetWork;
        updateFooter();
    }

    // ---- refresh ----

    /** Starts a refresh as if the user had pulled. */
    public void refresh() {
        if (mRefreshing) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /** Like refresh(), also dropping a running load-more. */
    public void forceToRefresh() {
        mLoadingMore = false;
        updateFooter();
        refresh();
    }

    /** Ends the running refresh and/or load-more (pageSize is the caller's page size, not needed here). */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            setHeaderHeight(0);
            updateHeader();
        }
        mLoadingMore = false;
        updateFooter();
    }

    /** true: the footer shows the no-more hint and load-more stops until the next refresh. */
    public void setNoMore(boolean noMore) {
        mLoadingMore = false;
        mNoMore = noMore;
        updateFooter();
    }

    private void startRefresh() {
        mRefreshing = true;
        mNoMore = false;
        mLoadingMore = false;
        setHeaderHeight(mHeaderHeight);
        updateHeader();
        updateFooter();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        mPull = Math.max(0, height);
        // The header height changes at once with no animation, unlike the library's arrow header,
        // which scrolls smoothly back to zero or to its refreshing height.
        applyHeaderHeight((int) mPull);
    }

    private void applyHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            mRefreshHeader.setLayoutParams(lp);
        }
    }

    private void updateHeader() {
        if (mRefreshing) {
            mArrow.setVisibility(View.GONE);
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderText.setText("正在刷新...");
        } else {
            // The arrow is only shown or hidden here, while the library's header also rotates it
            // as the pull passes or drops back below the release height.
            mArrow.setVisibility(View.VISIBLE);
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderText.setText(getHeaderHeight() >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        }
    }

    private void updateFooter() {
        if (mNoMore) {
            mFooterProgress.setVisibility(View.GONE);
            mFooterText.setText(mNoMoreHint);
        } else if (mLoadingMore) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterText.setText(mLoadingHint);
        } else {
            mFooterProgress.setVisibility(View.GONE);
            mFooterText.setText("");
        }
    }

    // ---- touch: pull to refresh ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getY();
                }
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mRefreshListener != null && !mRefreshing && mWrapAdapter != null && !canScrollVertically(-1)
                        && (dy > 0 || getHeaderHeight() > 0)) {
                    mPull = Math.max(0, mPull + dy / 2);
                    applyHeaderHeight((int) mPull);
                    updateHeader();
                    if (getHeaderHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        updateHeader();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---- load more ----

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mRefreshing || mLoadingMore || mNoMore
                || mWrapAdapter == null || mWrapAdapter.getFooterCount() == 0) {
            return;
        }
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        if (last != NO_POSITION && last >= mWrapAdapter.getItemCount() - 1) {
            mLoadingMore = true;
            updateFooter();
            // Posted: scroll callbacks may run inside a layout pass, where the adapter must not change.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingMore && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
