/*
 * Binds ReRouteFragment's layout. The constructor stores the map, the two lists, the search box
 * and the map toggle in the fragment's fields. It then gives four tappable views one shared
 * debouncing listener that picks the fragment method from the tapped view's id. unbind clears
 * those fields and listeners and fails if the binding was already released.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.google.android.gms.maps.MapView;

/**
 * Binds the reorder screen's map, stop list, search box and results, and routes the back, map,
 * save and clear-search taps to the fragment through one debouncing listener.
 */
public class ReRouteFragment_ViewBinding implements Unbinder {
  public ReRouteFragment target;

  public View[] clickViews;

  public ReRouteFragment_ViewBinding(final ReRouteFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.rec_search = Utils.findRequiredViewAsType(source, R.id.rec_search, "field 'rec_search'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // txt_mapIcon is both a field and a click view, so it is looked up once and placed in
    // clickViews from the field.
    target.txt_mapIcon = Utils.findRequiredViewAsType(source, R.id.txt_mapIcon, "field 'txt_mapIcon' and method 'onMapShowHide'", TextView.class);
    clickViews = new View[] {
        Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'"),
        target.txt_mapIcon,
        Utils.findRequiredView(source, R.id.img_reRoute, "method 'callReRouteApi'"),
        Utils.findRequiredView(source, R.id.img_cross, "method 'onClick'")};
    // One listener instance serves all four views; because it dispatches by id, sharing it is
    // possible.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        int id = p0.getId();
        if (id == R.id.img_back) {
          target.onBackPress();
        } else if (id == R.id.txt_mapIcon) {
          target.onMapShowHide();
        } else if (id == R.id.img_reRoute) {
          target.callReRouteApi();
        } else {
          target.onClick();
        }
      }
    };
    for (View view : clickViews) {
      view.setOnClickListener(listener);
    }
  }

  @Override
  public void unbind() {
    ReRouteFragment target = this.target;
    // target doubles as the bound flag and is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.recycler = null;
    target.rec_search = null;
    target.edt_search = null;
    target.txt_mapIcon = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
