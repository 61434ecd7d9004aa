// Stand-in for the SmartRefreshLayout library (1.0.x API): a small working replacement written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container. It holds one content child (declared in XML), lays it out full size
 * and, when the user pulls down while the content cannot scroll up, drags the content down with a
 * small header above it. Releasing past the header height starts a refresh: the header stays,
 * shows a progress wheel, and {@link OnRefreshListener#onRefresh} is called once, until
 * {@link #finishRefresh()}.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final LinearLayout mHeader;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final int mHeaderHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private boolean mEnableLoadmore = true;
    private boolean mDisableContentWhenRefresh;
    private boolean mRefreshing;

    private boolean mDragging;
    private float mDownX, mDownY, mDragStartY;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(LinearLayout.HORIZONTAL);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        mHeader.addView(mHeaderProgress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(14);
        mHeaderText.setTextColor(0xff666666);
        mHeaderText.setPadding((int) (8 * density), 0, 0, 0);
        mHeader.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        updateHeader();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        // Only the flag is kept: the app never sets a load-more listener on this layout.
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Posted so it also works from onCreate, before the view is attached or laid out.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    startRefresh();
                }
            }
        });
        // Returns true even when a refresh is already running, in which case the posted task does
        // nothing, and the header appears at once with no pull animation. The library's
        // autoRefresh animates the header down and returns false when it cannot start a refresh.
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            // The content and the header snap straight back to offset 0. The library's
            // finishRefresh animates them back.
            setOffset(0);
            updateHeader();
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    private void startRefresh() {
        mRefreshing = true;
        mDragging = false;
        setOffset(mHeaderHeight);
        updateHeader();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void setOffset(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setTranslationY(offset);
    }

    private void updateHeader() {
        if (mRefreshing) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderText.setText("正在刷新...");
        } else {
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderText.setText(mOffset >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
        }
    }

    // ---- layout ----

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0, contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentW = Math.max(contentW, child.getMeasuredWidth());
                contentH = Math.max(contentH, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(contentW + padH, widthMeasureSpec);
        int height = resolveSize(contentH + padV, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerW = Math.max(0, width - padH);
        int innerH = Math.max(0, height - padV);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
            } else if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // Sits just above the content; the pull offset (translationY) brings it into view.
                child.layout(left, top - mHeaderHeight, left + child.getMeasuredWidth(), top);
            } else if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                child.setTranslationY(mOffset);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mRefreshing && mDisableContentWhenRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldStartDrag(ev)) {
                    mDragging = true;
                    mDragStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && shouldStartDrag(ev)) {
                    mDragging = true;
                    mDragStartY = ev.getY();
                }
                if (mDragging) {
                    float offset = Math.max(0, (ev.getY() - mDragStartY) * DRAG_RATE);
                    setOffset(Math.min(offset, mHeaderHeight * 3));
                    updateHeader();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setOffset(0);
                        updateHeader();
                    }
                }
                return true;
        }
        return true;
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (dy <= mTouchSlop || dy < Math.abs(dx)) {
            return false;
        }
        View content = getContentView();
        return !canScrollUp(content, mDownX - content.getLeft(), mDownY - content.getTop() - content.getTranslationY());
    }

    /** True when view, or a descendant of it under the point, can still scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
