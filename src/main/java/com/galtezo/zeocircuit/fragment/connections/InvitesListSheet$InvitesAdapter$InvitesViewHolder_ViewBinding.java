/*
 * Copies the check box and the two text views of one invite row from an inflated row view into an
 * InvitesViewHolder's fields, and nulls them again on unbind. Each lookup throws if the id is
 * absent from the row layout or the view has another type, so the row layout and these three
 * fields must stay in step.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class InvitesListSheet$InvitesAdapter$InvitesViewHolder_ViewBinding implements Unbinder {
  public InvitesListSheet.InvitesAdapter.InvitesViewHolder target;

  public InvitesListSheet$InvitesAdapter$InvitesViewHolder_ViewBinding(InvitesListSheet.InvitesAdapter.InvitesViewHolder target,
      View source) {
    this.target = target;

    target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.check_invites = Utils.findRequiredViewAsType(source, R.id.check_invites, "field 'check_invites'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InvitesListSheet.InvitesAdapter.InvitesViewHolder target = this.target;
    // A second unbind throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_owner_name = null;
    target.txt_email = null;
    target.check_invites = null;
  }
}
