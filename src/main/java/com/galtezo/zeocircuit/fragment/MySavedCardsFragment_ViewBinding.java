package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the saved-cards screen. All ids are required, so a layout lacking one fails at bind time.
 */
public class MySavedCardsFragment_ViewBinding implements Unbinder {
    public MySavedCardsFragment_ViewBinding(MySavedCardsFragment target, View view) {
        target.recycleView = Utils.castView(Utils.findRequiredView(view, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        // One lookup serves both the field and its click handler, so the terms text itself must be
        // the tappable view.
        View termsView = Utils.findRequiredView(view, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
        target.txt_terms_condition = Utils.castView(termsView, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
        termsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsConditionsClick();
            }
        });
        View addCardView = Utils.findRequiredView(view, R.id.linear_add_new_card, "field 'linear_add_new_card' and method 'addNewCard'");
        target.linear_add_new_card = Utils.castView(addCardView, R.id.linear_add_new_card, "field 'linear_add_new_card'", LinearLayout.class);
        addCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addNewCard();
            }
        });
        // The back button is bound only for its click. No field keeps it.
        Utils.findRequiredView(view, R.id.imgBack, "method 'onBackPress'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPress();
            }
        });
    }

    /**
     * Holds no references, so there is nothing to clear.
     */
    @Override
    public void unbind() {
    }
}
