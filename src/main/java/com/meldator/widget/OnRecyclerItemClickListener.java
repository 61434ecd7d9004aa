/*
 * RecyclerView.OnItemTouchListener that feeds every intercepted event to a GestureDetectorCompat.
 * The inner RowGestureListener finds the row under a single tap or long press in the RecyclerView
 * given to the constructor and calls the subclass's onItemClick or onItemLongClick with that row's
 * ViewHolder.
 */
package com.meldator.widget;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a RecyclerView that turns taps and long presses on a row into
 * onItemClick / onItemLongClick with that row's ViewHolder. It never takes the touch away from
 * the list, so scrolling and dragging keep working.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Rows are looked up in this RecyclerView, so the listener belongs on the same list it was
        // built with.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new RowGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // False lets the list keep handling the events while the detector still sees the whole
        // gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class RowGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Null for a touch in a gap between or after rows; then nothing is reported.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemClick(recyclerView.getChildViewHolder(child));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemLongClick(recyclerView.getChildViewHolder(child));
            }
        }
    }
}
