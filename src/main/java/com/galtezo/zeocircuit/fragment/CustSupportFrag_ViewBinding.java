/*
 * Connects CustSupportFrag's annotated views and click handlers the way ButterKnife does. The
 * constructor looks up each required view in the inflated layout, stores it in the fragment's
 * fields, and attaches debouncing click listeners that call the matching fragment methods. unbind
 * reverses all of this. It may run only once, and the fragment's view fields are null afterwards.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.galtezo.zeocircuit.R;

public class CustSupportFrag_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null is what marks the bindings as cleared.
     */
    public CustSupportFrag target;

    /**
     * These click views are kept only so unbind can detach their listeners.
     */
    public View backView;
    public View callView;
    public View whatsappView;
    public View emailView;
    public View sendMessageView;

    public CustSupportFrag_ViewBinding(final CustSupportFrag target, View source) {
        this.target = target;

        // One local is reused for each clickable view in turn, and each view is then copied into
        // its own field for unbind.
        View view;
        // findRequiredViewAsType fails with an exception when the id is missing or the view has
        // another type. The description string is used only in that error message.
        target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
        target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
        target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", EditText.class);
        target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
        target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);
        target.txt_phone_whatsapp = Utils.findRequiredViewAsType(source, R.id.txt_phone_whatsapp, "field 'txt_phone_whatsapp'", TextView.class);
        target.lin_parent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);
        target.txt_mobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txt_mobile'", TextInputLayout.class);

        view = Utils.findRequiredView(source, R.id.lyt_back, "method 'onBackPress'");
        backView = view;
        // A debouncing listener suppresses rapid repeat taps, so a quick double tap does not run
        // onBackPress twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });

        view = Utils.findRequiredView(source, R.id.call_us, "method 'call'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });

        view = Utils.findRequiredView(source, R.id.whatsapp_us, "method 'whatsapp'");
        whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whatsapp();
            }
        });

        view = Utils.findRequiredView(source, R.id.email_us, "method 'email'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.email();
            }
        });

        view = Utils.findRequiredView(source, R.id.sendMessage, "method 'sendMessage'");
        sendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });

    }

    @Override
    public void unbind() {
        CustSupportFrag target = this.target;
        // A second call throws rather than silently doing nothing, because the target is gone
        // after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to this view hierarchy once the views
        // are released.
        target.txt_phone = null;
        target.txt_email = null;
        target.edtName = null;
        target.edtEmail = null;
        target.edtMobile = null;
        target.edtMessage = null;
        target.txt_message = null;
        target.txt_phone_whatsapp = null;
        target.lin_parent = null;
        target.txt_mobile = null;

        // Removing each listener drops the anonymous class's hold on the fragment.
        backView.setOnClickListener(null);
        backView = null;
        callView.setOnClickListener(null);
        callView = null;
        whatsappView.setOnClickListener(null);
        whatsappView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
    }
}
