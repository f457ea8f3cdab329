package com.galtezo.zeocircuit.helper;

import android.graphics.Canvas;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.fragment.OcrFragment;

/**
 * Every callback here except B casts the holder to OcrViewHolder, so this can only serve that
 * adapter; any other holder type throws ClassCastException.
 */
public class ForegroundSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public OnSwipeListener swipeListener;

    public ForegroundSwipeCallback(int dragDirs, int swipeDirs, OnSwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.swipeListener = listener;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
            getDefaultUIUtil().b(foregroundView);
        }
    }

    @Override
    public void C(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position is read at swipe time and may be NO_POSITION if the item was
        // already removed.
        swipeListener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
        getDefaultUIUtil().a(foregroundView);
    }

    @Override
    public int d(int dragFlags, int swipeFlags) {
        return super.d(dragFlags, swipeFlags);
    }

    @Override
    public void v(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
        getDefaultUIUtil().d(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void w(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        LinearLayout foregroundView = ((OcrFragment.OcrAdapter.OcrViewHolder) viewHolder).lin_forground;
        getDefaultUIUtil().c(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean z(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    public interface OnSwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
