/*
 * Connects the saved-cards layout to MySavedCardsFragment. It fills the list, terms and add-card
 * fields and routes taps on terms, add card and back to their handlers, and unbind reverses all of
 * it. It runs from ButterKnife.bind in onCreateView, so these fields are null before the view
 * exists.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MySavedCardsFragment_ViewBinding implements Unbinder {
    private MySavedCardsFragment target;

    /**
     * Kept so unbind can remove the listener.
     */
    private View termsView;

    private View addCardView;

    private View imgBackView;

    public MySavedCardsFragment_ViewBinding(MySavedCardsFragment target, View view) {
        this.target = target;
        target.recycleView = Utils.castView(Utils.findRequiredView(view, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // One lookup serves both the field and the click handler. The description names both, for
        // the error thrown when the id is missing.
        View termsView = Utils.findRequiredView(view, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
        this.termsView = termsView;
        target.txt_terms_condition = Utils.castView(termsView, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
        // The debouncing listener drops a tap that arrives before clicks are re-enabled, so a
        // double tap opens the terms page once.
        termsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsConditionsClick();
            }
        });
        View addCardView = Utils.findRequiredView(view, R.id.linear_add_new_card, "field 'linear_add_new_card' and method 'addNewCard'");
        this.addCardView = addCardView;
        target.linear_add_new_card = Utils.castView(addCardView, R.id.linear_add_new_card, "field 'linear_add_new_card'", LinearLayout.class);
        // Likewise, a double tap opens only one add-card sheet.
        addCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addNewCard();
            }
        });
        // The back button is bound only for its click. No target field keeps it.
        imgBackView = Utils.findRequiredView(view, R.id.imgBack, "method 'onBackPress'");
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPress();
            }
        });
    }

    /**
     * Clears the bound fields and click listeners.
     */
    @Override
    public void unbind() {
        MySavedCardsFragment target = this.target;
        // Returns at once on a second call, since target is cleared next.
        if (target == null) {
            return;
        }
        this.target = null;

        // Clears the target's fields so it holds no views from this layout after unbinding.
        target.recycleView = null;
        target.txt_terms_condition = null;
        target.linear_add_new_card = null;

        termsView.setOnClickListener(null);
        termsView = null;
        addCardView.setOnClickListener(null);
        addCardView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
