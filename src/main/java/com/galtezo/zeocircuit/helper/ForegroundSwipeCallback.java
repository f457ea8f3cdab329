/*
 * Makes ItemTouchHelper move, draw and reset only the row's foreground layout, so whatever lies
 * behind it in the row stays in place and shows through during a swipe. Selection, drawing and
 * clearing each reach the helper's default UI util with that foreground view instead of the whole
 * item. A finished swipe is handed to the listener together with the holder's adapter position.
 * Moves are accepted without changing any data.
 */
package com.galtezo.zeocircuit.helper;

import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.fragment.OcrFragment;

/**
 * Every callback here except onSelectedChanged casts the holder to OcrViewHolder, so this can only serve that
 * adapter; any other holder type throws ClassCastException.
 */
public class ForegroundSwipeCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Invoked on every completed swipe with no null check, so it must be set before a swipe can
     * finish.
     */
    public OnSwipeListener swipeListener;

    public ForegroundSwipeCallback(int dragDirs, int swipeDirs, OnSwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.swipeListener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the gesture ends, so only a newly selected row
        // is marked.
        if (viewHolder != null) {
            LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes; the listener decides what happens to the
        // row.
        swipeListener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground's translation after a swipe or cancel so a reused holder starts in
        // place.
        LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public int convertToAbsoluteDirection(int dragFlags, int swipeFlags) {
        return super.convertToAbsoluteDirection(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
        // Only the foreground is translated by dX, which uncovers the layout beneath it.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports every move as accepted without changing the adapter.
        return true;
    }

    public interface OnSwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
