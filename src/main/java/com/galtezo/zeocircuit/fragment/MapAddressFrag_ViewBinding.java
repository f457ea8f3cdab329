/*
 * Looks up each required view by id and stores it on the fragment. It then pairs five views with
 * handler methods through debounced listeners, and keeps those views in clickViews so unbind can
 * detach them later.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.google.android.gms.maps.MapView;

/**
 * Binds the pin-drop map screen's map, search box, result list and click handlers to the inflated
 * layout. unbind() reverses all of it.
 */
public class MapAddressFrag_ViewBinding implements Unbinder {
    public MapAddressFrag target;

    public View[] clickViews;

    @UiThread
    public MapAddressFrag_ViewBinding(final MapAddressFrag target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // layout, so the layout must contain every one of these ids.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.btn_save_address = Utils.findRequiredViewAsType(source, R.id.btn_save_address, "field 'btn_save_address' and method 'onDoneClick'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.lin_listview = Utils.findRequiredViewAsType(source, R.id.lin_listview, "field 'lin_listview' and method 'onBackPress'", LinearLayout.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.linear_voice_search = Utils.findRequiredViewAsType(source, R.id.linear_voice_search, "field 'linear_voice_search' and method 'openVoiceSearch'", LinearLayout.class);
        // clickViews and the clicks array below are parallel: the view at index i runs the handler
        // at index i. For example, index 3 pairs btn_save_address with onDoneClick, so reordering
        // one array without the other sends taps to the wrong handler.
        clickViews = new View[]{target.lin_listview, Utils.findRequiredView(source, R.id.linear_current_location, "method 'onCurrentLocationClick'"),
                Utils.findRequiredView(source, R.id.linear_close_bottom, "method 'onCloseClick'"), target.btn_save_address, target.linear_voice_search};
        Runnable[] clicks = {target::onBackPress, target::onCurrentLocationClick, target::onCloseClick, target::onDoneClick, target::openVoiceSearch};
        for (int i = 0; i < clickViews.length; i++) {
            // Copied into a final local so each listener captures its own handler rather than the
            // loop index.
            final Runnable click = clicks[i];
            // DebouncingOnClickListener ignores a second tap that arrives before the first has
            // been processed, so a quick double tap runs the handler once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    click.run();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind() throws, because target is set to null at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Listeners are removed before the references are dropped, because each one reaches the
        // fragment through its captured method reference.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        target.mapView = null;
        target.btn_save_address = null;
        target.recyclerView = null;
        target.txt_address = null;
        target.edt_search = null;
        target.lin_listview = null;
        target.progress_bar = null;
        target.linear_voice_search = null;
        target = null;
    }
}
