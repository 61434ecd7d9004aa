/*
 * ItemTouchHelper callback for the post image grid. images and originImages are parallel lists
 * that share positions with the adapter, and the last position is the plus cell. onSelectedChanged
 * records the dragged holder. onChildDraw tracks whether its bottom has crossed the grid's bottom.
 * getAnimationDuration turns that into a delete decision at release. clearView performs the
 * removal and resets all state. Swiping is disabled.
 */
package com.meldator.utils;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.meldator.adapter.PostArticleImgAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 发帖图片九宫格的拖动：长按后拖动可调整顺序（images 和 originImages 两个列表同步调整），
 * 最后一格 "+" 不能拖动，也不能被换位。把图片拖到网格底边以下（删除区）松手即删除。
 * 拖动开始/结束、是否在删除区，都通过 DragListener 通知页面。
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    private PostArticleImgAdapter adapter;
    private ArrayList<String> images;
    private ArrayList<String> originImages;
    private DragListener dragListener;

    /** 当前正在拖动的项 */
    private RecyclerView.ViewHolder dragging;
    /** 拖动中的项是否在删除区 */
    private boolean inDeleteArea;
    /** 松手时在删除区：clearView 时删除 */
    private boolean deleteOnRelease;

    public MyCallBack(PostArticleImgAdapter adapter, ArrayList<String> images, ArrayList<String> originImages) {
        this.adapter = adapter;
        this.images = images;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    private boolean isPlusCell(int position) {
        // The position equal to images.size() - 1 is treated as the plus cell; for a 4-entry list
        // that is position 3.
        return position == images.size() - 1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isPlusCell(viewHolder.getAdapterPosition())) {
            // Neither drag nor swipe flags are set, so the plus cell can never be picked up.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Negative positions mean the holder is no longer bound. Dropping onto the plus cell is
        // refused, so it stays last.
        if (from < 0 || to < 0 || isPlusCell(from) || isPlusCell(to)) {
            return false;
        }
        // Adjacent swaps shift every item between the two positions by one, which matches
        // notifyItemMoved; e.g. moving 0 to 2 in [A,B,C] gives [B,C,A]. Both lists get the same
        // swaps, so they stay aligned.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(images, i, i + 1);
                Collections.swap(originImages, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(images, i, i - 1);
                Collections.swap(originImages, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /** 由页面在长按时调用 ItemTouchHelper.startDrag 开始拖动。 */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A null holder arrives when the drag ends. Only the start of a drag resets the flags and
        // reports dragState true.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragging = viewHolder;
            inDeleteArea = false;
            deleteOnRelease = false;
            if (dragListener != null) {
                dragListener.dragState(true);
                dragListener.deleteState(false);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // 拖动项的底边到达网格底边即进入删除区
            boolean over = viewHolder.itemView.getBottom() + dY >= recyclerView.getHeight();
            if (over != inDeleteArea) {
                inDeleteArea = over;
                if (dragListener != null) {
                    dragListener.deleteState(over);
                }
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * 松手时调用：在删除区就不做回位动画，直接隐藏该项，等 clearView 删除。
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // The decision is latched here because onChildDraw stops updating inDeleteArea once
        // isCurrentlyActive turns false after release.
        if (animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG && inDeleteArea) {
            deleteOnRelease = true;
            if (dragging != null) {
                dragging.itemView.setVisibility(View.INVISIBLE);
            }
            return 0;
        }
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Visibility is restored before anything else, because the holder gets reused for another
        // image and would otherwise stay hidden.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        if (deleteOnRelease) {
            int position = viewHolder.getAdapterPosition();
            if (position >= 0 && !isPlusCell(position)) {
                images.remove(position);
                originImages.remove(position);
                // notifyDataSetChanged rebinds every row, so the remaining photos and the plus
                // cell redraw at their shifted positions.
                adapter.notifyDataSetChanged();
            }
        }
        // All per-drag state is cleared so the next drag starts fresh. The listener then gets
        // delete false, drag false and clearView, in that order.
        dragging = null;
        inDeleteArea = false;
        deleteOnRelease = false;
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
            dragListener.clearView();
        }
    }

    public interface DragListener {
        /** 是否在删除区（松手即删除） */
        void deleteState(boolean delete);

        /** 拖动开始(true)/结束(false) */
        void dragState(boolean start);

        /** 一次拖动完全结束 */
        void clearView();
    }
}
