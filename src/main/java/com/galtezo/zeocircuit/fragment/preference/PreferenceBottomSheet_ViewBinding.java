/*
 * Connects four clickable views in a PreferenceBottomSheet's layout to that sheet's handlers. The
 * constructor finds each view by id in the source view, keeps it in a field, and installs a
 * DebouncingOnClickListener that calls the matching method on the target. findRequiredView fails
 * at construction if any of the four ids is missing from the layout, not later on a click. unbind
 * undoes this once by detaching the listeners and dropping the view references, and a second call
 * throws.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class PreferenceBottomSheet_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it as the marker that the bindings were
     * already cleared.
     */
    public PreferenceBottomSheet target;

    public View viewNavigationPref;

    public View viewRoutePref;

    public View viewAppSettingPref;

    public View viewBack;

    public PreferenceBottomSheet_ViewBinding(final PreferenceBottomSheet target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBack'");
        viewBack = view;
        // The debouncing listener drops a click that arrives before an earlier debounced click has
        // finished, so a fast double tap runs onBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.route_pref, "method 'onRoutePrefClick'");
        viewRoutePref = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRoutePrefClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_pref, "method 'onNavigationPrefClick'");
        viewNavigationPref = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNavigationPrefClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.app_setting_pref, "method 'onAppSettingPrefClick'");
        viewAppSettingPref = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppSettingPrefClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the first call gets past this check, because clearing target is what marks the
        // bindings as gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Each anonymous listener captured the constructor's final target parameter, not this
        // field. Removing the listeners is what stops the views from holding the sheet.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRoutePref.setOnClickListener(null);
        viewRoutePref = null;
        viewNavigationPref.setOnClickListener(null);
        viewNavigationPref = null;
        viewAppSettingPref.setOnClickListener(null);
        viewAppSettingPref = null;
    }
}
