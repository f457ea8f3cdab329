/*
 * Binds EditRouteOptionSheet's route-name TextView and wires its back, edit-remaining-stops and
 * edit-whole-route buttons to the matching handler methods. The button views are kept in fields so
 * unbind can detach their listeners. unbind also nulls the TextView field on the sheet. Because
 * the sheet rebinds after each configuration change, a new binding is made each time against the
 * newly inflated layout.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EditRouteOptionSheet_ViewBinding implements Unbinder {
    public EditRouteOptionSheet target;

    public View viewBackClick;
    public View viewEditRemainingStop;
    public View viewEditWholeRoute;

    public EditRouteOptionSheet_ViewBinding(final EditRouteOptionSheet target, View source) {
        this.target = target;

        View view;
        // Set before the listeners are attached, because the sheet reads it right after bind to
        // show the route name.
        target.txt_route_name = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txt_route_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back_press, "method 'onBackClick'");
        viewBackClick = view;
        // Debouncing drops a second tap that arrives before the next frame, so the handler runs
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_remaining_stop, "method 'editRemainingStop'");
        viewEditRemainingStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editRemainingStop();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_whole_route, "method 'editWholeRoute'");
        viewEditWholeRoute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editWholeRoute();
            }
        });
    }

    @Override
    public void unbind() {
        EditRouteOptionSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target makes a second unbind on this binding throw.
        this.target = null;

        target.txt_route_name = null;

        // Detaching the listeners removes the button views' references to the sheet.
        viewBackClick.setOnClickListener(null);
        viewBackClick = null;
        viewEditRemainingStop.setOnClickListener(null);
        viewEditRemainingStop = null;
        viewEditWholeRoute.setOnClickListener(null);
        viewEditWholeRoute = null;
    }
}
