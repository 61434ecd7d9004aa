/*
 * Handles row swiping in dispatchTouchEvent before the RecyclerView sees the events. ACTION_DOWN
 * records the start point and the row under it. The first move past the touch slop decides, once
 * per gesture, whether it is a horizontal swipe; a swipe scrolls the row's content with scrollTo,
 * and the children get a synthetic cancel. ACTION_UP either settles the swipe or, for a tap,
 * checks the delete button, the open row and clickable children in that order. mOpenItem is the
 * single row left open; vertical list scrolling and delete taps close it.
 */
package com.meldator.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.listener.OnRemoveItemClickListener;

/**
 * RecyclerView whose rows slide left to reveal a delete button. A row's delete button is its view
 * with id tvDelete (or else the last child of the row's root), laid out just beyond the row's
 * right edge. Swiping a row left opens it; tapping the shown button reports onDeleteClick, tapping
 * any other row first closes the open one. A plain tap on a row (not on a clickable child such as
 * its edit button) reports onItemClick. With isOppen false rows do not slide.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    /**
     * Read only when a move starts; setting it false while a row is open does not close that row.
     */
    public boolean isOppen = true;

    private OnRemoveItemClickListener mListener;
    private int mTouchSlop;
    /**
     * Positions in this view's coordinates; mLastX lets each move scroll the row by its own delta.
     */
    private float mDownX, mDownY, mLastX;
    private View mTouchItem;
    private View mOpenItem;
    /**
     * isMoved: the slop was passed in this gesture; isSwiping: the gesture drags mTouchItem;
     * isSwallowing: the gesture began outside the open row and is consumed whole.
     */
    private boolean isSwiping, isMoved, isSwallowing;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnRemoveItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                isSwiping = false;
                isMoved = false;
                // Null when the touch lands in a gap or below the last row; later steps check it
                // before use.
                mTouchItem = findChildViewUnder(x, y);
                // A touch outside the open row only closes it.
                isSwallowing = mOpenItem != null && mOpenItem != mTouchItem;
                if (isSwallowing) {
                    closeOpenItem();
                    // Returning true without calling super keeps this and the following events of
                    // the gesture from the list and its rows, so the touch neither scrolls nor
                    // clicks.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSwallowing) {
                    return true;
                }
                float dx = x - mDownX;
                float dy = y - mDownY;
                // Once the slop is passed, later moves of the same gesture can no longer turn into
                // a swipe.
                if (!isMoved && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    isMoved = true;
                    // A swipe needs a row under the finger, a mostly horizontal move and a delete
                    // button that reaches past the row's edge; otherwise events go on to the
                    // RecyclerView for normal scrolling.
                    if (isOppen && mTouchItem != null && Math.abs(dx) > Math.abs(dy) && hiddenWidth(mTouchItem) > 0) {
                        isSwiping = true;
                        // The cancel makes children drop a pressed state and stops the list from
                        // handling the rest of the drag.
                        cancelChildren(e);
                    }
                }
                if (isSwiping) {
                    // Moving left raises scrollX by the finger's travel. With a hidden width of
                    // 120, scrollX 100 and a 30 px move left, scroll is 130 and is clamped to 120;
                    // a move right past the start clamps at 0.
                    int scroll = (int) (mTouchItem.getScrollX() + mLastX - x);
                    mTouchItem.scrollTo(Math.max(0, Math.min(scroll, hiddenWidth(mTouchItem))), 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSwallowing) {
                    return true;
                }
                if (isSwiping) {
                    // Settles open when dragged past half of the button, else closed.
                    int max = hiddenWidth(mTouchItem);
                    // With max 120, a release at scrollX 61 opens the row and one at 60 closes it.
                    if (mTouchItem.getScrollX() > max / 2) {
                        mTouchItem.scrollTo(max, 0);
                        mOpenItem = mTouchItem;
                    } else {
                        mTouchItem.scrollTo(0, 0);
                        mOpenItem = null;
                    }
                    return true;
                }
                if (!isMoved && mTouchItem != null) {
                    int position = getChildAdapterPosition(mTouchItem);
                    if (position != NO_POSITION && isOnDeleteView(mTouchItem, x, y)) {
                        // The cancel keeps the button and the row from also treating this up as a
                        // click.
                        cancelChildren(e);
                        closeOpenItem();
                        if (mListener != null) {
                            mListener.onDeleteClick(position);
                        }
                        return true;
                    }
                    // A tap anywhere else on the open row only closes it and reports nothing.
                    if (mOpenItem == mTouchItem) {
                        cancelChildren(e);
                        closeOpenItem();
                        return true;
                    }
                    // Converts to row coordinates by the row's left and top; a tap on a clickable
                    // child is left to that child, which still gets this up through super below.
                    boolean onChildButton = mTouchItem instanceof ViewGroup && isOnClickableChild(
                            (ViewGroup) mTouchItem, x - mTouchItem.getLeft(), y - mTouchItem.getTop());
                    if (position != NO_POSITION && mListener != null && !onChildButton) {
                        mListener.onItemClick(mTouchItem, position);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A dragged row that is not the open row snaps back closed.
                if (isSwiping && mTouchItem != mOpenItem) {
                    mTouchItem.scrollTo(0, 0);
                }
                if (isSwallowing || isSwiping) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A row scrolled away would otherwise keep its offset when it is reused.
        if (dy != 0) {
            closeOpenItem();
        }
    }

    private void closeOpenItem() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    private void cancelChildren(MotionEvent e) {
        // A copy of the current event with only its action changed; it goes straight to super,
        // skipping this class's handling, and is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private View findDeleteView(View item) {
        View delete = item.findViewById(R.id.tvDelete);
        // findViewById also matches the row root itself, which must not count as its own button.
        if (delete != null && delete != item) {
            return delete;
        }
        // Without the id: the root's last child, if it lies past the row's right edge.
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            View last = group.getChildAt(group.getChildCount() - 1);
            // The last child's right is in the root's coordinates, so it compares directly with
            // the row width.
            if (last.getRight() > item.getWidth()) {
                return last;
            }
        }
        return null;
    }

    /**
     * How far the row's delete button reaches past the row's right edge.
     */
    private int hiddenWidth(View item) {
        View delete = findDeleteView(item);
        if (delete == null || delete.getVisibility() != VISIBLE) {
            return 0;
        }
        int right = delete.getRight();
        // The button's right is relative to its parent; walking up to the row adds each parent's
        // left minus its scroll. A button with right 80 inside a layout at left 300, in a row 320
        // wide, gives 380 and a hidden width of 60.
        for (View parent = (View) delete.getParent(); parent != item; parent = (View) parent.getParent()) {
            right += parent.getLeft() - parent.getScrollX();
        }
        // The row's own scrollX is not in the sum, so the result stays the same while the row is
        // dragged.
        return Math.max(0, right - item.getWidth());
    }

    private boolean isOnDeleteView(View item, float x, float y) {
        View delete = findDeleteView(item);
        if (delete == null || delete.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect(0, 0, delete.getWidth(), delete.getHeight());
        // Maps the button's bounds into this list's coordinates, row scroll included, to match the
        // touch event's x and y.
        offsetDescendantRectToMyCoords(delete, rect);
        return rect.contains((int) x, (int) y);
    }

    private boolean isOnClickableChild(ViewGroup group, float x, float y) {
        // Tests from the last child back, since later children are drawn on top; the point is
        // shifted by the group's scroll and the child's position before the bounds check.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float childX = x + group.getScrollX() - child.getLeft();
            float childY = y + group.getScrollY() - child.getTop();
            if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                if (child.isClickable()) {
                    return true;
                }
                // A non-clickable container still counts when a clickable descendant lies under
                // the point.
                if (child instanceof ViewGroup && isOnClickableChild((ViewGroup) child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
