/*
 * Connects an OthersPayOptions fragment to its inflated layout. The constructor looks up each
 * required view, stores it in the matching field of the fragment, and attaches debounced click
 * listeners that call the fragment's click handlers. Every view that got a listener is also kept
 * here, so unbind can remove the listeners and clear both the fragment's fields and its own.
 * unbind may run only once.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OthersPayOptions_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public OthersPayOptions target;

    /**
     * These views are kept only so unbind can remove their click listeners; card_google,
     * card_credit and lin_back_fly have no field on the fragment.
     */
    public View paypalClickView;
    public View pixClickView;
    public View boletoClickView;
    public View changeClickView;
    public View cardClickView;
    public View creditDebitClickView;
    public View backClickView;

    /**
     * Throws through Utils if a required view is missing from the layout or has a different type,
     * so the layout must contain every id used here.
     */
    public OthersPayOptions_ViewBinding(OthersPayOptions target, View source) {
        this.target = target;

        View view;
        // The same view serves as both the card_paypal field and the onCardPaypal click target.
        view = Utils.findRequiredView(source, R.id.card_paypal, "field 'card_paypal' and method 'onCardPaypal'");
        target.card_paypal = Utils.castView(view, R.id.card_paypal, "field 'card_paypal'", CardView.class);
        paypalClickView = view;
        // The debouncing listener calls the handler only once for quick repeated taps on any bound
        // view, so one tap cannot start a payment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardPaypal();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_pix, "field 'card_pix' and method 'onCardPix'");
        target.card_pix = Utils.castView(view, R.id.card_pix, "field 'card_pix'", CardView.class);
        pixClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardPix();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_boleto, "field 'card_boleto' and method 'onCardBoleto'");
        target.card_boleto = Utils.castView(view, R.id.card_boleto, "field 'card_boleto'", CardView.class);
        boletoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardBoleto();
            }
        });
        target.txt_google_price = Utils.findRequiredViewAsType(source, R.id.txt_google_price, "field 'txt_google_price'", TextView.class);
        target.txt_price_stripe = Utils.findRequiredViewAsType(source, R.id.txt_price_stripe, "field 'txt_price_stripe'", TextView.class);
        target.txt_price_pix = Utils.findRequiredViewAsType(source, R.id.txt_price_pix, "field 'txt_price_pix'", TextView.class);
        target.txt_price_boleto = Utils.findRequiredViewAsType(source, R.id.txt_price_boleto, "field 'txt_price_boleto'", TextView.class);
        target.txt_price_paypal = Utils.findRequiredViewAsType(source, R.id.txt_price_paypal, "field 'txt_price_paypal'", TextView.class);
        target.txt_autoRenew_google = Utils.findRequiredViewAsType(source, R.id.txt_autoRenew_google, "field 'txt_autoRenew_google'", TextView.class);
        target.txt_autoRenew_stripe = Utils.findRequiredViewAsType(source, R.id.txt_autoRenew_stripe, "field 'txt_autoRenew_stripe'", TextView.class);
        target.txt_autoRenew_paypal = Utils.findRequiredViewAsType(source, R.id.txt_autoRenew_paypal, "field 'txt_autoRenew_paypal'", TextView.class);
        target.txt_plan_name = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txt_plan_name'", TextView.class);
        target.txt_plan_duration = Utils.findRequiredViewAsType(source, R.id.txt_plan_duration, "field 'txt_plan_duration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onChangeClick'");
        target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
        changeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeClick();
            }
        });
        target.lin_google_freetrial_lbl = Utils.findRequiredViewAsType(source, R.id.lin_google_freetrial_lbl, "field 'lin_google_freetrial_lbl'", LinearLayout.class);
        target.lin_stripe_freetrial_lbl = Utils.findRequiredViewAsType(source, R.id.lin_stripe_freetrial_lbl, "field 'lin_stripe_freetrial_lbl'", LinearLayout.class);
        // Only the click handler is bound here, because the fragment has no card_google field.
        view = Utils.findRequiredView(source, R.id.card_google, "method 'onCardClick'");
        cardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.card_credit, "method 'onCreditDebitClick'");
        creditDebitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreditDebitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_back_fly, "method 'onBackclick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackclick();
            }
        });
    }

    @Override
    public void unbind() {
        OthersPayOptions target = this.target;
        // A second call fails here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its view tree after the view is destroyed.
        target.card_paypal = null;
        target.card_pix = null;
        target.card_boleto = null;
        target.txt_google_price = null;
        target.txt_price_stripe = null;
        target.txt_price_pix = null;
        target.txt_price_boleto = null;
        target.txt_price_paypal = null;
        target.txt_autoRenew_google = null;
        target.txt_autoRenew_stripe = null;
        target.txt_autoRenew_paypal = null;
        target.txt_plan_name = null;
        target.txt_plan_duration = null;
        target.txt_change = null;
        target.lin_google_freetrial_lbl = null;
        target.lin_stripe_freetrial_lbl = null;

        // Each listener refers to target, so removing it stops a view from keeping the fragment
        // alive and stops late clicks from reaching a fragment with no view.
        paypalClickView.setOnClickListener(null);
        paypalClickView = null;
        pixClickView.setOnClickListener(null);
        pixClickView = null;
        boletoClickView.setOnClickListener(null);
        boletoClickView = null;
        changeClickView.setOnClickListener(null);
        changeClickView = null;
        cardClickView.setOnClickListener(null);
        cardClickView = null;
        creditDebitClickView.setOnClickListener(null);
        creditDebitClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
