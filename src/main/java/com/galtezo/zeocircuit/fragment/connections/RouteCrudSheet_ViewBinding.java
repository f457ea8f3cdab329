/*
 * Binds RouteCrudSheet's three text views, its button and its round background layout, and routes
 * clicks on the button to acceptAllClick. The button is both a field and a click target, so its
 * view is kept in order to clear the listener on unbind. Every lookup throws if its id is missing
 * or the view has another type.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RouteCrudSheet_ViewBinding implements Unbinder {
  public RouteCrudSheet target;

  public View view2131361951;

  public RouteCrudSheet_ViewBinding(final RouteCrudSheet target, View source) {
    this.target = target;

    View view;
    target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
    target.txt_dialog_title = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txt_dialog_title'", TextView.class);
    target.txt_dialog_desc = Utils.findRequiredViewAsType(source, R.id.txt_dialog_desc, "field 'txt_dialog_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_accept_all, "field 'btn_accept_all' and method 'acceptAllClick'");
    // castView checks that the view already found is a Button before it is assigned.
    target.btn_accept_all = Utils.castView(view, R.id.btn_accept_all, "field 'btn_accept_all'", Button.class);
    view2131361951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptAllClick();
      }
    });
    target.rel_round = Utils.findRequiredViewAsType(source, R.id.rel_round, "field 'rel_round'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RouteCrudSheet target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_icon = null;
    target.txt_dialog_title = null;
    target.txt_dialog_desc = null;
    target.btn_accept_all = null;
    target.rel_round = null;

    view2131361951.setOnClickListener(null);
    view2131361951 = null;
  }
}
