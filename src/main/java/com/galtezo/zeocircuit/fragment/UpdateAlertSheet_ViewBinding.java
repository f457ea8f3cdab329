/*
 * Links UpdateAlertSheet to its layout, in the form the ButterKnife library uses. The constructor
 * stores the message view in the sheet's field and connects three views: the update button to
 * onUpdateClick, and both the back and settings icons to close. The three clickable views are kept
 * here, so unbind can remove their listeners and clear the message field once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UpdateAlertSheet_ViewBinding implements Unbinder {
    public UpdateAlertSheet target;

    public View viewUpdateAction;
    public View viewBackIcon;
    public View viewSettingsIcon;

    public UpdateAlertSheet_ViewBinding(final UpdateAlertSheet target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no txt_update_msg TextView, so onCreateView can set the message
        // on it without a null check.
        target.txt_update_msg = Utils.findRequiredViewAsType(source, R.id.txt_update_msg, "field 'txt_update_msg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_update_action, "method 'onUpdateClick'");
        viewUpdateAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateClick();
            }
        });
        // The back and settings icons each get their own listener, and both call the same close
        // method.
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'close'");
        viewBackIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_icon, "method 'close'");
        viewSettingsIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateAlertSheet target = this.target;
        // A null target shows that unbind has already run, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_update_msg = null;

        // Removing each listener before dropping the view means taps after unbinding no longer
        // reach the sheet.
        viewUpdateAction.setOnClickListener(null);
        viewUpdateAction = null;
        viewBackIcon.setOnClickListener(null);
        viewBackIcon = null;
        viewSettingsIcon.setOnClickListener(null);
        viewSettingsIcon = null;
    }
}
