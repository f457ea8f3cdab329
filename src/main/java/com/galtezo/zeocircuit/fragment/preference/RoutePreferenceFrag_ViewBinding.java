/*
 * Connects a RoutePreferenceFrag to its inflated layout using ButterKnife. The constructor finds
 * nine TextViews by resource id and writes them into the fragment's fields. It then finds twelve
 * clickable rows and gives each one a debounced listener that calls one handler method on the
 * fragment. This object keeps its own references to those twelve rows so that unbind can later
 * remove the listeners. The constructor must run on the UI thread with a source view that contains
 * every id, and unbind may run only once, after which the fragment's view fields are null.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class RoutePreferenceFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and then treats a null value as proof that
   * the bindings were already cleared.
   */
  public RoutePreferenceFrag target;

  /**
   * Each view field below holds a clickable row found in the constructor. It is kept only so
   * unbind can remove that row's listener and drop the reference.
   */
  public View viewBack;

  public View viewShowNotes;

  public View viewNavOverlay;

  public View viewAvoid;

  public View viewBuffer;

  public View viewProofDelivery;

  public View viewStopDuration;

  public View viewShowUnique;

  public View viewShowCloser;

  public View viewMultipleSku;

  public View viewCustomLocation;

  public View viewReportConfig;

  /**
   * Each lookup goes through Utils, which throws an IllegalStateException that quotes the
   * description string when the id is absent from source. A layout missing any of these twenty-one
   * ids therefore fails at bind time, not later with a null view.
   */
  @UiThread
  public RoutePreferenceFrag_ViewBinding(final RoutePreferenceFrag target, View source) {
    this.target = target;

    // Reused for every clickable row. Its current value is copied into a field before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType also casts the found view to TextView, and throws if the view in the
    // layout has a different type.
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    target.txt_draw_over = Utils.findRequiredViewAsType(source, R.id.txt_draw_over, "field 'txt_draw_over'", TextView.class);
    target.txt_avoid_value = Utils.findRequiredViewAsType(source, R.id.txt_avoid_value, "field 'txt_avoid_value'", TextView.class);
    target.txt_route_buffer_value = Utils.findRequiredViewAsType(source, R.id.txt_route_buffer_value, "field 'txt_route_buffer_value'", TextView.class);
    target.txt_proof_delivery = Utils.findRequiredViewAsType(source, R.id.txt_proof_delivery, "field 'txt_proof_delivery'", TextView.class);
    target.txt_stop_value = Utils.findRequiredViewAsType(source, R.id.txt_stop_value, "field 'txt_stop_value'", TextView.class);
    target.txt_stop_unique_value = Utils.findRequiredViewAsType(source, R.id.txt_stop_unique_value, "field 'txt_stop_unique_value'", TextView.class);
    target.txt_closer_stop = Utils.findRequiredViewAsType(source, R.id.txt_closer_stop, "field 'txt_closer_stop'", TextView.class);
    target.txt_multiple_sku = Utils.findRequiredViewAsType(source, R.id.txt_multiple_sku, "field 'txt_multiple_sku'", TextView.class);
    // The description string only feeds the error message. The row only needs to be a plain View,
    // because only its click listener is set.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    viewBack = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled. A quick double tap is therefore less likely to call onBackPress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final in the constructor's signature so this anonymous listener can capture
        // it. The listener keeps pointing at the fragment even after unbind nulls this.target,
        // which is why unbind also removes the listener.
        target.onBackPress();
      }
    });
    // Same pattern for each remaining row: find the view, remember it for unbind, and attach a
    // listener that forwards to one fragment method.
    view = Utils.findRequiredView(source, R.id.show_note_linear, "method 'onshowNoteClick'");
    viewShowNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onshowNoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_over_linear, "method 'onNavOverlayClick'");
    viewNavOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.avoid_linear, "method 'onAvoidClick'");
    viewAvoid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvoidClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.route_buffer_time, "method 'onBufferClick'");
    viewBuffer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBufferClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.proof_of_delivery_linear, "method 'onProfDeliveryClick'");
    viewProofDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfDeliveryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onstop_linear, "method 'onStopDurationClick'");
    viewStopDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopDurationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unique_id_linear, "method 'onShowUniqueClick'");
    viewShowUnique = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowUniqueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.closer_stop_linear, "method 'onShowCloserClick'");
    viewShowCloser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowCloserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.multisku_linear, "method 'onMultipleSkuClick'");
    viewMultipleSku = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultipleSkuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_loc_linear, "method 'onCustomLocChangeClick'");
    viewCustomLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomLocChangeClick();
      }
    });
    // Last row. Adding another clickable row needs a field above, a block like this one, and a
    // matching pair of lines in unbind, or the new listener is never removed.
    view = Utils.findRequiredView(source, R.id.config_report_linear, "method 'onReportConfigClick'");
    viewReportConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportConfigClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the fields are reset. A second
    // call then fails at the null check instead of running again.
    RoutePreferenceFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment lives on. Fragment code that touches these fields after unbind will see null.
    target.txt_notes = null;
    target.txt_draw_over = null;
    target.txt_avoid_value = null;
    target.txt_route_buffer_value = null;
    target.txt_proof_delivery = null;
    target.txt_stop_value = null;
    target.txt_stop_unique_value = null;
    target.txt_closer_stop = null;
    target.txt_multiple_sku = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners hold the
    // fragment and would otherwise stay attached to the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShowNotes.setOnClickListener(null);
    viewShowNotes = null;
    viewNavOverlay.setOnClickListener(null);
    viewNavOverlay = null;
    viewAvoid.setOnClickListener(null);
    viewAvoid = null;
    viewBuffer.setOnClickListener(null);
    viewBuffer = null;
    viewProofDelivery.setOnClickListener(null);
    viewProofDelivery = null;
    viewStopDuration.setOnClickListener(null);
    viewStopDuration = null;
    viewShowUnique.setOnClickListener(null);
    viewShowUnique = null;
    viewShowCloser.setOnClickListener(null);
    viewShowCloser = null;
    viewMultipleSku.setOnClickListener(null);
    viewMultipleSku = null;
    viewCustomLocation.setOnClickListener(null);
    viewCustomLocation = null;
    viewReportConfig.setOnClickListener(null);
    viewReportConfig = null;
  }
}
