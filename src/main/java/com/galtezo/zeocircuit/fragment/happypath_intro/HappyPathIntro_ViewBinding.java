/*
 * Connects a HappyPathIntro to its inflated layout, using the same ids and handlers as the binding
 * for HappyPathIntro2. The constructor finds seven required views, fills five fragment fields and
 * attaches debouncing click listeners that call onPreviousClick, onNextClick, onLastViewClick and
 * onSkipClick. unbind clears those fields and listeners exactly once. A missing id makes
 * Utils.findRequiredView throw while binding.
 */
package com.galtezo.zeocircuit.fragment.happypath_intro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

public class HappyPathIntro_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    public HappyPathIntro target;

    /**
     * Stored only so unbind can detach the listeners. The last-view and skip containers are
     * referenced nowhere else.
     */
    public View previousClickView;

    public View nextClickView;

    public View lastViewClickView;

    public View skipClickView;

    public HappyPathIntro_ViewBinding(HappyPathIntro target, View source) {
        this.target = target;

        target.viewPager_intro = Utils.findRequiredViewAsType(source, R.id.viewPager_intro, "field 'viewPager_intro'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.txt_skip_done = Utils.findRequiredViewAsType(source, R.id.txt_skip_done, "field 'txt_skip_done'", TextView.class);
        View view;
        // One lookup serves both the rel_previous field, cast to RelativeLayout, and the
        // onPreviousClick listener.
        view = Utils.findRequiredView(source, R.id.rel_previous, "field 'rel_previous' and method 'onPreviousClick'");
        target.rel_previous = Utils.castView(view, R.id.rel_previous, "field 'rel_previous'", RelativeLayout.class);
        previousClickView = view;
        // The debouncing listener swallows a second click that comes before the first is cleared
        // on the next main-thread pass, so a quick double tap skips only one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreviousClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_next, "field 'rel_next' and method 'onNextClick'");
        target.rel_next = Utils.castView(view, R.id.rel_next, "field 'rel_next'", RelativeLayout.class);
        nextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_lastView, "method 'onLastViewClick'");
        lastViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLastViewClick();
            }
        });
        // lin_skip_done calls onSkipClick, which finishes the intro and posts HappyPathDoneEvent.
        view = Utils.findRequiredView(source, R.id.lin_skip_done, "method 'onSkipClick'");
        skipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
    }

    @Override
    public void unbind() {
        HappyPathIntro target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the fragment's links to views that are about to be destroyed.
        target.viewPager_intro = null;
        target.tabLayout = null;
        target.txt_skip_done = null;
        target.rel_previous = null;
        target.rel_next = null;

        // Each listener holds target, so it is detached before the view reference is dropped.
        previousClickView.setOnClickListener(null);
        previousClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        lastViewClickView.setOnClickListener(null);
        lastViewClickView = null;
        skipClickView.setOnClickListener(null);
        skipClickView = null;
    }
}
