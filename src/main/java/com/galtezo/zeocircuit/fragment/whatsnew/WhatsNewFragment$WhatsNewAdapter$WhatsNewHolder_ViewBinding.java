/*
 * Fills a WhatsNewHolder from a release row with its version-name and version TextViews and its
 * nested bullet RecyclerView, and clears all three on unbind; calling unbind on an already-cleared
 * binding throws.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WhatsNewFragment$WhatsNewAdapter$WhatsNewHolder_ViewBinding implements Unbinder {
  public WhatsNewFragment.WhatsNewAdapter.WhatsNewHolder target;

  public WhatsNewFragment$WhatsNewAdapter$WhatsNewHolder_ViewBinding(
      WhatsNewFragment.WhatsNewAdapter.WhatsNewHolder target, View source) {
    this.target = target;

    target.txt_version_name = Utils.findRequiredViewAsType(source, R.id.txt_version_name, "field 'txt_version_name'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    // rec_points must be a RecyclerView in the row layout; WhatsNewHolder's constructor configures
    // it right after ButterKnife.bind has run this lookup.
    target.rec_points = Utils.findRequiredViewAsType(source, R.id.rec_points, "field 'rec_points'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WhatsNewFragment.WhatsNewAdapter.WhatsNewHolder target = this.target;
    // this.target is nulled before the fields, so the check above rejects any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_version_name = null;
    target.txt_version = null;
    target.rec_points = null;
  }
}
