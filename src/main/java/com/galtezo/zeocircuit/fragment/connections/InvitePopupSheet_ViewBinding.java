/*
 * Connects an InvitePopupSheet to its layout. The constructor looks up six views into the sheet's
 * fields and wires taps on the manage link, the accept button and the later button to
 * onManageClick, acceptAllClick and onLaterClick. The three clickable views are kept here so
 * unbind can detach their listeners after nulling the sheet's fields.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class InvitePopupSheet_ViewBinding implements Unbinder {
    public InvitePopupSheet target;

    public View viewManage;

    public View viewAcceptAll;

    public View viewLater;

    /**
     * Each lookup throws if its id is missing or the view has the wrong type, so a layout without
     * btn_later or horizontal_progress fails when binding, not on first use.
     */
    public InvitePopupSheet_ViewBinding(final InvitePopupSheet target, View source) {
        this.target = target;

        View view;
        target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
        target.txt_dialog_title = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txt_dialog_title'", TextView.class);
        target.txt_dialog_desc = Utils.findRequiredViewAsType(source, R.id.txt_dialog_desc, "field 'txt_dialog_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_manage, "field 'txt_manage' and method 'onManageClick'");
        target.txt_manage = Utils.castView(view, R.id.txt_manage, "field 'txt_manage'", TextView.class);
        viewManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onManageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_accept_all, "field 'btn_accept_all' and method 'acceptAllClick'");
        target.btn_accept_all = Utils.castView(view, R.id.btn_accept_all, "field 'btn_accept_all'", Button.class);
        viewAcceptAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.acceptAllClick();
            }
        });
        target.horizontal_progress = Utils.findRequiredViewAsType(source, R.id.horizontal_progress, "field 'horizontal_progress'", ProgressBar.class);
        // btn_later has no field on the sheet; it is bound only as a click source.
        view = Utils.findRequiredView(source, R.id.btn_later, "method 'onLaterClick'");
        viewLater = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaterClick();
            }
        });
    }

    @Override
    public void unbind() {
        InvitePopupSheet target = this.target;
        // target is cleared first so a second unbind throws. Detaching the listeners matters
        // because each anonymous listener holds the sheet, which its views would otherwise keep
        // reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_icon = null;
        target.txt_dialog_title = null;
        target.txt_dialog_desc = null;
        target.txt_manage = null;
        target.btn_accept_all = null;
        target.horizontal_progress = null;

        viewManage.setOnClickListener(null);
        viewManage = null;
        viewAcceptAll.setOnClickListener(null);
        viewAcceptAll = null;
        viewLater.setOnClickListener(null);
        viewLater = null;
    }
}
