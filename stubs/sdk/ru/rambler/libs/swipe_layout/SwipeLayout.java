// Stand-in for rambler's SwipeLayout (not served): its content follows a horizontal drag and reports a drag past a third of its width.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private OnSwipeListener listener;
    private float downX;
    private boolean swiping;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Moves the content back to its place. */
    public void reset() {
        swiping = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        boolean sideways = event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 8;
        if (sideways) {
            // From here the row takes the stroke: a list or scroll view around it no longer takes it for a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return sideways;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A list or scroll view around the row no longer takes the stroke for a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (!swiping && listener != null) {
                    listener.onBeginSwipe(this, dx > 0);
                }
                swiping = true;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping && Math.abs(dx) > getWidth() / 3f && listener != null) {
                    listener.onSwipeClampReached(this, dx > 0);
                } else {
                    reset();
                }
                return true;
            default:
                reset();
                return true;
        }
    }

    public interface OnSwipeListener {

        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }
}
