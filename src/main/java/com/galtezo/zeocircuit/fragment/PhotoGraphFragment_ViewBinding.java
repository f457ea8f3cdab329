/*
 * Binds PhotoGraphFragment's views and click handlers for ButterKnife. The constructor looks up
 * each required view in source, stores the typed ones into the fragment's fields and attaches
 * debouncing listeners that call onAddMoreClick, onDeleteClick and onImageComplete. unbind
 * reverses all of this and may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

public class PhotoGraphFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds it null and throws.
     */
    public PhotoGraphFragment target;

    /**
     * These views are kept only so that unbind can detach their listeners.
     */
    public View addMoreView;
    public View deleteView;
    public View completeView;

    public PhotoGraphFragment_ViewBinding(final PhotoGraphFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from source or the view has another type, naming the
        // quoted field in the error.
        target.viewPager_images = Utils.findRequiredViewAsType(source, R.id.viewPager_images, "field 'viewPager_images'", ViewPager.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
        // txt_add_more is both a bound field and a click source, so it is looked up once and
        // serves both roles.
        view = Utils.findRequiredView(source, R.id.txt_add_more, "field 'txt_add_more' and method 'onAddMoreClick'");
        target.txt_add_more = Utils.castView(view, R.id.txt_add_more, "field 'txt_add_more'", TextView.class);
        addMoreView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMoreClick();
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.img_del, "method 'onDeleteClick'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        completeView = Utils.findRequiredView(source, R.id.btn_complete, "method 'onImageComplete'");
        completeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageComplete();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoGraphFragment target = this.target;
        // Guards against a repeated unbind; the target is cleared before any fields, so a second
        // call always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so it holds no references to the destroyed layout.
        target.viewPager_images = null;
        target.tab_layout = null;
        target.txt_title = null;
        target.txt_desc = null;
        target.txt_add_more = null;

        addMoreView.setOnClickListener(null);
        addMoreView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
