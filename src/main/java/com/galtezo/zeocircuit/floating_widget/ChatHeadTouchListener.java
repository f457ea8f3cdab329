package com.galtezo.zeocircuit.floating_widget;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

/**
 * Handles dragging, tapping and long-press-to-close for the chat head. All window state lives in
 * ChatHeadService.
 */
public class ChatHeadTouchListener implements View.OnTouchListener {
    /**
     * Hold time in milliseconds before a press counts as long and the close target appears.
     */
    private static final int LONG_PRESS_DELAY = 300;
    public final ChatHeadService service;
    public final CardView cardView;
    public final LinearLayout detailsLayout;
    public int initialLayoutX;
    public int initialLayoutY;
    public float touchDownX; // Track where touch down occurred
    public float touchDownY;
    public long touchDownTime = 0L;
    public long lastTouchTime = 0L;
    public boolean isLongPressed = false;
    public boolean isOverCloseTarget = false;
    public int closeIconWidth = 0;
    public int closeIconHeight = 0;
    public Handler handler;
    public Runnable longPressRunnable;

    public ChatHeadTouchListener(ChatHeadService service, CardView cardView, LinearLayout detailsLayout) {
        this.service = service;
        this.cardView = cardView;
        this.detailsLayout = detailsLayout;
        this.handler = new Handler();
        this.longPressRunnable = new LongPressRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialLayoutX = service.CHAT_HEAD_PARAMS.x;
                initialLayoutY = service.CHAT_HEAD_PARAMS.y;
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();

                touchDownTime = System.currentTimeMillis();
                // Cancelled in ACTION_UP, so releasing sooner never triggers the long press.
                handler.postDelayed(longPressRunnable, LONG_PRESS_DELAY);

                // Saves the close icon's normal size so it can be restored after being enlarged.
                closeIconWidth = service.closeIcon.getLayoutParams().width;
                closeIconHeight = service.closeIcon.getLayoutParams().height;
                service.touchStartX = x;
                service.touchStartY = y;
                service.layoutStartX = params.x;
                service.layoutStartY = params.y;
                // Consuming DOWN is what makes the later MOVE and UP events arrive here.
                return true;

            case MotionEvent.ACTION_UP:
                int deltaX = (int) (event.getRawX() - touchDownX);
                int deltaY = (int) (event.getRawY() - touchDownY);

                // Movement under 10 px without a long press counts as a tap and toggles between
                // the card and the details view.
                if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10 && !isLongPressed) {
                    // Toggle card and details layout
                    if (cardView.getVisibility() == View.VISIBLE) {
                        cardView.setVisibility(View.GONE);
                        detailsLayout.setVisibility(View.VISIBLE);
                    } else {
                        cardView.setVisibility(View.VISIBLE);
                        detailsLayout.setVisibility(View.GONE);
                    }
                }

                isLongPressed = false;

                service.closeContainer.setVisibility(View.GONE);
                service.overlayView.setVisibility(View.GONE);
                service.closeIcon.getLayoutParams().height = closeIconHeight;
                service.closeIcon.getLayoutParams().width = closeIconWidth;
                handler.removeCallbacks(longPressRunnable);

                // Dropping while over the close target stops the service, and with it all
                // overlays.
                if (isOverCloseTarget) {
                    isOverCloseTarget = false;
                    // Close the chat head when dropped over close target
                    service.stopSelf();
                }

                return true;

            case MotionEvent.ACTION_MOVE:
                // Calculate movement delta
                int movementX = x - service.touchStartX;
                int movementY = y - service.touchStartY;

                // The new position is the start position plus the finger's total movement since
                // DOWN.
                int newX = service.layoutStartX + movementX;
                int newY = service.layoutStartY + movementY;

                if (isLongPressed) {
                    // The close zone is ±1.5 icon widths around the horizontal centre and the
                    // bottom 1.5 icon heights. Example: on a 1080×2340 screen with a 150 px icon,
                    // x runs from 315 to 765 and y from 2115 upward.
                    int minX = (service.screenSize.x / 2) - (int) (closeIconWidth * 1.5);
                    int maxX = (service.screenSize.x / 2) + (int) (closeIconWidth * 1.5);
                    int minY = service.screenSize.y - (int) (closeIconHeight * 1.5);

                    if ((x >= minX && x <= maxX) && y >= minY) {
                        isOverCloseTarget = true;

                        int closeX = (int) ((service.screenSize.x - (closeIconHeight * 1.5)) / 2.0);
                        int closeY = (int) (service.screenSize.y - ((closeIconWidth * 1.5) + service.getChatHeadOffsetPx()));

                        // The icon is enlarged only once per entry into the zone, while it is
                        // still at its saved height.
                        if (service.closeIcon.getLayoutParams().height == closeIconHeight) {
                            service.closeIcon.getLayoutParams().height = (int) (closeIconHeight * 1.5);
                            service.closeIcon.getLayoutParams().width = (int) (closeIconWidth * 1.5);

                            WindowManager.LayoutParams closeParams = (WindowManager.LayoutParams) service.closeContainer.getLayoutParams();
                            closeParams.x = closeX;
                            closeParams.y = closeY;
                            try {
                                service.windowManager.updateViewLayout(service.closeContainer, closeParams);
                            } catch (Exception ignored) {}
                        }

                        params.x = closeX + Math.abs(service.closeContainer.getWidth() - service.chatHeadView.getWidth()) / 2;
                        params.y = closeY + Math.abs(service.closeContainer.getHeight() - service.chatHeadView.getHeight()) / 2;
                    } else {
                        // Leaving the zone restores the icon size and centres the close target
                        // again.
                        isOverCloseTarget = false;
                        service.closeIcon.getLayoutParams().height = closeIconHeight;
                        service.closeIcon.getLayoutParams().width = closeIconWidth;

                        WindowManager.LayoutParams closeParams = (WindowManager.LayoutParams) service.closeContainer.getLayoutParams();
                        int closeX = (service.screenSize.x - service.closeContainer.getWidth()) / 2;
                        int closeY = service.screenSize.y - (service.closeContainer.getHeight() + service.getChatHeadOffsetPx());
                        closeParams.x = closeX;
                        closeParams.y = closeY;
                        try {
                            service.windowManager.updateViewLayout(service.closeContainer, closeParams);
                        } catch (Exception ignored) {}
                    }
                }

                if (!isOverCloseTarget) {
                    params.x = newX;
                    params.y = newY;
                }
                try {
                    service.windowManager.updateViewLayout(service.chatHeadView, params);
                } catch (Exception ignored) {
                }
                return true;
        }
        return false;
    }

}
