/*
 * Lays the window's content out behind the system bars: it pads the content view by the bar and
 * cutout insets on top of its first recorded padding, and puts colored scrim views over the bar
 * areas. applyDefaultBarColors reads the bar colors from the theme, then goes through
 * applyBarColors to applyWindowInsets. That method saves the original padding, creates or reuses
 * four tagged scrims, installs an insets listener on the content frame and requests an insets
 * pass. Dialogs only get extra bottom padding, and applyInsetsToBottomSheets applies that to each
 * bottom sheet dialog when its fragment starts.
 */
package com.galtezo.zeocircuit.helper;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ActivityStyler {

    // Padding each content view had before insets were applied, so insets are not added twice.
    public static final Map<View, Rect> originalPaddings = new WeakHashMap<>();

    /**
     * Passing -1 equals ViewGroup.LayoutParams.MATCH_PARENT, which the listener uses for the
     * scrims' long side.
     */
    public static void setSize(View view, final int width, final int height) {
        setLayoutSize(view, width, height);
    }

    /**
     * Both colors come from the activity theme and fall back to black when the attribute can't be
     * read.
     */
    public static void applyDefaultBarColors(Activity activity) {
        applyBarColors(activity, getStatusBarColor(activity), getNavigationBarColor(activity));
    }

    public static void applyBarColors(Activity activity, int statusColor, int navColor) {
        if (activity == null) return;
        applyWindowInsets(activity.getWindow(), statusColor, navColor);
    }

    /**
     * Does nothing when the window is null or the content frame has no child, since there is then
     * no view to pad.
     */
    public static void applyWindowInsets(Window window, int statusColor, int navColor) {
        if (window != null) {
            FrameLayout layout = (FrameLayout) window.findViewById(android.R.id.content);
            if (layout != null && layout.getChildCount() != 0) {
                View content = layout.getChildAt(0);
                Rect padding = originalPaddings.get(content);
                // Only the first call records padding; without this a second call would add the
                // insets to padding that already includes them.
                if (padding == null) {
                    padding = new Rect(
                            content.getPaddingLeft(),
                            content.getPaddingTop(),
                            content.getPaddingRight(),
                            content.getPaddingBottom()
                    );
                    originalPaddings.put(content, padding);
                }

                // Scrims are found by tag, so repeated calls recolor the existing views instead of
                // stacking new ones. New scrims are added after the content child, so they draw
                // over it at their gravity edge.
                View statusScrim = getOrCreateScrim(layout, "e2e_status_scrim", Gravity.TOP, statusColor);
                View navBottomScrim = getOrCreateScrim(layout, "e2e_nav_scrim_bottom", Gravity.BOTTOM, navColor);
                View navLeftScrim = getOrCreateScrim(layout, "e2e_nav_scrim_left", Gravity.LEFT, navColor);
                View navRightScrim = getOrCreateScrim(layout, "e2e_nav_scrim_right", Gravity.RIGHT, navColor);

                final Rect savedPadding = padding;
                // Replaces any earlier listener on the frame, so only the colors of the latest
                // call are captured here.
                ViewCompat.setOnApplyWindowInsetsListener(layout, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        // Combining system bars with the display cutout keeps content clear of a
                        // notch as well as the bars.
                        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                        // Despite its name, nav holds the keyboard's bottom inset.
                        int nav = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                        // True when the navigation bar has no bottom inset, as when it sits at a
                        // side edge.
                        boolean navHidden = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom == 0;

                        // Bottom takes the larger of bar and keyboard: with original bottom
                        // padding 16, bar 48 and keyboard 300, it becomes 316; with the keyboard
                        // closed it becomes 64.
                        content.setPadding(
                                savedPadding.left + bars.left,
                                savedPadding.top + bars.top,
                                savedPadding.right + bars.right,
                                savedPadding.bottom + Math.max(bars.bottom, nav)
                        );

                        setSize(statusScrim, -1, bars.top);
                        // With no bottom navigation bar, the bottom scrim is collapsed even if
                        // bars.bottom is non-zero from a cutout.
                        setSize(navBottomScrim, -1, navHidden ? 0 : bars.bottom);
                        setSize(navLeftScrim, bars.left, -1);
                        setSize(navRightScrim, bars.right, -1);

                        return insets;
                    }
                });
                // Triggers an insets pass at once, so padding and scrims are set without waiting
                // for the next inset change.
                ViewCompat.requestApplyInsets(layout);
            }
        }
    }

    /**
     * Adds only bottom padding, and no scrims; left, top and right stay at the recorded original.
     */
    public static void applyDialogInsets(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            FrameLayout layout = (FrameLayout) dialog.getWindow().findViewById(android.R.id.content);
            if (layout != null && layout.getChildCount() != 0) {
                View content = layout.getChildAt(0);
                Rect padding = originalPaddings.get(content);
                if (padding == null) {
                    padding = new Rect(
                            content.getPaddingLeft(),
                            content.getPaddingTop(),
                            content.getPaddingRight(),
                            content.getPaddingBottom()
                    );
                    originalPaddings.put(content, padding);
                }

                final Rect savedPadding = padding;
                ViewCompat.setOnApplyWindowInsetsListener(layout, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        // Despite its name, status is the system bars' bottom inset, for example
                        // 48 with the keyboard closed, giving bottom padding original+48.
                        int status = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
                        int nav = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                        content.setPadding(
                                savedPadding.left,
                                savedPadding.top,
                                savedPadding.right,
                                savedPadding.bottom + Math.max(status, nav)
                        );
                        return insets;
                    }
                });
                ViewCompat.requestApplyInsets(layout);
            }
        }
    }

    public static void applyInsetsToBottomSheets(FragmentActivity activity) {
        if (activity == null) return;
        // The true flag also reports fragments nested in other fragments; the callback fires again
        // each time a bottom sheet restarts.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment fragment) {
                if (fragment instanceof BottomSheetDialogFragment) {
                    // A null dialog is ignored by applyDialogInsets.
                    ActivityStyler.applyDialogInsets(((BottomSheetDialogFragment) fragment).getDialog());
                }
            }
        }, true);
    }

    public static View getOrCreateScrim(FrameLayout layout, String tag, int gravity, int color) {
        // findViewWithTag searches the frame and its descendants.
        View v = layout.findViewWithTag(tag);
        if (v == null) {
            v = new View(layout.getContext());
            v.setTag(tag);
            // Created at zero size; the insets listener sets the real size on the next pass.
            layout.addView(v, new FrameLayout.LayoutParams(0, 0, gravity));
        }
        // Runs for reused scrims too, so a later call can change the color.
        v.setBackgroundColor(color);
        return v;
    }

    public static void setLayoutSize(View v, int w, int h) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Skipping unchanged sizes avoids a fresh layout request on every insets pass; the view
        // must already have layout params.
        if (lp.width == w && lp.height == h) return;
        lp.width = w;
        lp.height = h;
        v.setLayoutParams(lp);
    }

    public static int getThemeColor(Activity ctx, int attr, int fallback) {
        if (ctx == null) return fallback;
        // Resolves one attribute through the theme; any failure while reading it yields the
        // fallback, and the array is recycled on every path.
        TypedArray array = ctx.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, fallback);
        } catch (Exception e) {
            return fallback;
        } finally {
            array.recycle();
        }
    }

    public static int getNavigationBarColor(Activity ctx) {
        return getThemeColor(ctx, android.R.attr.navigationBarColor, Color.BLACK);
    }

    public static int getStatusBarColor(Activity ctx) {
        return getThemeColor(ctx, android.R.attr.statusBarColor, Color.BLACK);
    }
}
