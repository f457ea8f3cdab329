/*
 * Binds ProfileFragment's fields and click handlers to views from its inflated layout. The
 * constructor looks up each required view in source, casts it into the target's field and attaches
 * debounced click listeners that call onProfilePicClick, onBackPress and onUpdateProfileClick. The
 * three clickable views are kept so unbind can detach their listeners. unbind nulls every field
 * and listener, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment target;

    /**
     * Views that carry click listeners, kept only so unbind can clear them.
     */
    public View profilePicView;
    public View backView;
    public View updateView;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'onProfilePicClick'");
        target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", CircleImageView.class);
        profilePicView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfilePicClick();
            }
        });
        target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", EditText.class);
        target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", EditText.class);
        target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
        target.spinner_country_code = Utils.findRequiredViewAsType(source, R.id.spinner_country_code, "field 'spinner_country_code'", Spinner.class);
        target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
        target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
        target.lin_parent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.rlt_back, "method 'onBackPress'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onUpdateProfileClick'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateProfileClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A null target means unbind already ran, so a repeat call fails instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgProfile = null;
        target.edtFirstName = null;
        target.edtLastName = null;
        target.edt_email = null;
        target.spinner_country_code = null;
        target.edt_mobile = null;
        target.edt_description = null;
        target.lin_parent = null;

        // Clearing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the fragment reachable.
        profilePicView.setOnClickListener(null);
        profilePicView = null;
        backView.setOnClickListener(null);
        backView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
