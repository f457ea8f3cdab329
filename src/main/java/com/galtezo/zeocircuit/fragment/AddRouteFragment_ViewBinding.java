/*
 * Connects AddRouteFragment to its layout. It looks up each view by id, stores the typed views in
 * the fragment's fields, and attaches debouncing click listeners that call the fragment's
 * optionMenu, onDoneClick, navigateAsClick, onBackPress and onHelpClick. The clickable views are
 * also kept in this object's own fields so unbind can remove their listeners. unbind nulls the
 * fragment's fields, detaches all five listeners and may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddRouteFragment_ViewBinding implements Unbinder {
  public AddRouteFragment target;

  /**
   * Each of these five fields holds a view with a click listener attached, kept so unbind can
   * remove that listener. For imgBack and txt_help they are the only references held, since the
   * fragment has no field for them.
   */
  public View fabImportView;

  public View btnOptimiseView;

  public View navigateAsAddedView;

  public View backView;

  public View helpView;

  public AddRouteFragment_ViewBinding(final AddRouteFragment target, View source) {
    this.target = target;

    target.rel_parent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'rel_parent'", RelativeLayout.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    View view;
    // Fetched untyped first so the same view can both be cast into the fragment field and receive
    // the listener. The message string names the field and the method for the error thrown if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.fabImport, "field 'fabImport' and method 'optionMenu'");
    target.fabImport = Utils.castView(view, R.id.fabImport, "field 'fabImport'", LinearLayout.class);
    fabImportView = view;
    // DebouncingOnClickListener drops a click that comes in before the main thread has handled the
    // previous one, so a quick double tap calls optionMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionMenu();
      }
    });
    target.rvStops = Utils.findRequiredViewAsType(source, R.id.rvStops, "field 'rvStops'", RecyclerView.class);
    target.linear_bottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
    // btn_optimise must be a Button; castView fails with the field's name if the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.btn_optimise, "field 'btn_optimise' and method 'onDoneClick'");
    target.btn_optimise = Utils.castView(view, R.id.btn_optimise, "field 'btn_optimise'", Button.class);
    btnOptimiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_navigate_as_added, "field 'txt_navigate_as_added' and method 'navigateAsClick'");
    target.txt_navigate_as_added = Utils.castView(view, R.id.txt_navigate_as_added, "field 'txt_navigate_as_added'", TextView.class);
    navigateAsAddedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateAsClick();
      }
    });
    // Only a method is bound here, with no field, so the fragment never holds the back view;
    // backView is the sole reference.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    // Like imgBack: the help view is tied only to onHelpClick and reached only through helpView.
    view = Utils.findRequiredView(source, R.id.txt_help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  /**
   * The first call clears everything. A second call throws before it can touch the already-nulled
   * view fields below.
   */
  @Override
  public void unbind() {
    AddRouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven views assigned in the constructor are nulled; imgBack and txt_help never
    // became fragment fields.
    target.rel_parent = null;
    target.txt_header = null;
    target.fabImport = null;
    target.rvStops = null;
    target.linear_bottom = null;
    target.btn_optimise = null;
    target.txt_navigate_as_added = null;

    // Detaching each listener stops a tap after unbind from calling into the fragment through the
    // anonymous listener's captured target.
    fabImportView.setOnClickListener(null);
    fabImportView = null;
    btnOptimiseView.setOnClickListener(null);
    btnOptimiseView = null;
    navigateAsAddedView.setOnClickListener(null);
    navigateAsAddedView = null;
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
