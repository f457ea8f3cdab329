/*
 * Looks up the two TextViews of a bullet row and stores them in a BulletViewHolder, then nulls
 * them on unbind, which may run only once.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WhatsNewFragment$BulletAdapter$BulletViewHolder_ViewBinding implements Unbinder {
  public WhatsNewFragment.BulletAdapter.BulletViewHolder target;

  public WhatsNewFragment$BulletAdapter$BulletViewHolder_ViewBinding(
      WhatsNewFragment.BulletAdapter.BulletViewHolder target, View source) {
    this.target = target;

    // The id txt_bullet fills txt_bullet_text; a missing id or a view that is not a TextView makes
    // the lookup throw with the quoted field name.
    target.txt_bullet_text = Utils.findRequiredViewAsType(source, R.id.txt_bullet, "field 'txt_bullet_text'", TextView.class);
    target.txt_version_feature = Utils.findRequiredViewAsType(source, R.id.txt_version_feature, "field 'txt_version_feature'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsNewFragment.BulletAdapter.BulletViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_bullet_text = null;
    target.txt_version_feature = null;
  }
}
