/*
 * Connects a GroupMapFragment to its inflated layout. The constructor fills seven view fields and
 * attaches one shared listener to four tappable views, which dispatches on view id. unbind clears
 * both, and it must run only once.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.google.android.gms.maps.MapView;

/**
 * Binds the map, the bottom bar and the draw and redo labels, and routes the back, draw, optimise
 * and redo taps to the fragment through debouncing listeners.
 */
public class GroupMapFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    public GroupMapFragment target;

    /**
     * Kept so that unbind can remove the listener from exactly these four views.
     */
    public View[] clickViews;

    public GroupMapFragment_ViewBinding(final GroupMapFragment target, View source) {
        this.target = target;

        target.fram_map = Utils.findRequiredViewAsType(source, R.id.fram_map, "field 'fram_map'", FrameLayout.class);
        // Every lookup throws if its id is missing or of another type, so a layout without any of
        // these views fails here, at bind time.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.linear_bottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
        // rel_enable is both a field and a tap target, which is why its description names both the
        // field and onEnableClick.
        target.rel_enable = Utils.findRequiredViewAsType(source, R.id.rel_enable, "field 'rel_enable' and method 'onEnableClick'", RelativeLayout.class);
        target.txt_draw_icon = Utils.findRequiredViewAsType(source, R.id.txt_draw_icon, "field 'txt_draw_icon'", TextView.class);
        target.txt_draw_title = Utils.findRequiredViewAsType(source, R.id.txt_draw_title, "field 'txt_draw_title'", TextView.class);
        target.txt_redo_icon = Utils.findRequiredViewAsType(source, R.id.txt_redo_icon, "field 'txt_redo_icon'", TextView.class);
        // rel_enable reuses the field just bound rather than a second lookup; the other three are
        // found only for their taps.
        clickViews = new View[] {
                Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPress'"),
                target.rel_enable,
                Utils.findRequiredView(source, R.id.ll_optimize, "method 'onOptimiseClick'"),
                Utils.findRequiredView(source, R.id.ll_redo, "method 'onRedoClick'")};
        // One debouncing listener serves all four views, dropping a tap that comes before an
        // earlier one has been handled.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                int id = p0.getId();
                if (id == R.id.iv_back) {
                    target.onBackPress();
                } else if (id == R.id.rel_enable) {
                    target.onEnableClick();
                } else if (id == R.id.ll_optimize) {
                    target.onOptimiseClick();
                } else {
                    target.onRedoClick();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        GroupMapFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all seven fields stops the fragment holding the map and views of a layout that
        // is going away.
        target.fram_map = null;
        target.mapView = null;
        target.linear_bottom = null;
        target.rel_enable = null;
        target.txt_draw_icon = null;
        target.txt_draw_title = null;
        target.txt_redo_icon = null;
        // Removes the shared listener so the views no longer point back at the fragment through
        // it.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
