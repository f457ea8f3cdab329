/*
 * Wires InvitesListSheet to its layout: the recycler view goes into the sheet's field, and the
 * back, later and accept-all views get click listeners that call the matching handlers. The three
 * views are kept in fields so unbind can remove their listeners, and each lookup throws if its id
 * is missing.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class InvitesListSheet_ViewBinding implements Unbinder {
  public InvitesListSheet target;

  public View view2131363464;

  public View view2131361989;

  public View view2131361950;

  public InvitesListSheet_ViewBinding(final InvitesListSheet target, View source) {
    this.target = target;

    View view;
    target.rec_invites = Utils.findRequiredViewAsType(source, R.id.rec_invites, "field 'rec_invites'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    view2131363464 = view;
    // The debouncing listener ignores clicks that arrive before the main thread runs the re-enable
    // step posted by the first click, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later, "method 'onLaterClick'");
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    // This id must stay equal to the one in @OnClick on onAcceptAllClick, since both name the
    // same view.
    view = Utils.findRequiredView(source, R.id.accept_all, "method 'onAcceptAllClick'");
    view2131361950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    InvitesListSheet target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_invites = null;

    view2131363464.setOnClickListener(null);
    view2131363464 = null;
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
  }
}
