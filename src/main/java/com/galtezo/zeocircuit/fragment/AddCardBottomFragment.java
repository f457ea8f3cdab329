/*
 * Collects one card in a bottom sheet and hands it to the saved-cards screen. The dialog expands
 * fully once shown, and ButterKnife binds the views in onCreateView. The proceed tap reads the
 * card widget, finds the MySavedCardsFragment under its tag, calls its addCard with the card and
 * the primary box state, and then closes the sheet.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardMultilineWidget;
import com.galtezo.zeocircuit.R;

public class AddCardBottomFragment extends BottomSheetDialogFragment {

    public AddCardBottomFragment() {

    }
    /**
     * MySavedCardsFragment.addNewCard passes its card count here, so userId is 0 when no cards are
     * saved.
     */
    public AddCardBottomFragment(int userId) {
        this.userId = userId;
    }
    @BindView(R.id.cardInputWidget)
    public CardMultilineWidget cardInputWidget;
    @BindView(R.id.chk_primary)
    public CheckBox chk_primary;
    public int userId;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the keyboard hidden as the sheet opens, until a field is tapped.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            // The sheet container exists only once the dialog shows. Expanding it here shows the
            // whole card form instead of the default partly collapsed height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_card, container, false);
        ButterKnife.bind(this, view);

        // With no saved cards the primary box is made non-clickable, so it keeps the checked state
        // the layout gives it.
        if (userId == 0) {
            chk_primary.setClickable(false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Makes the container behind this view transparent, so only the layout's own background is
        // drawn.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.imgBack)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.proceed_to_pay_1)
    public void callPaymentFlow() {
        // Null means the widget could not build params from the input, so the tap does nothing.
        if (cardInputWidget.getPaymentMethodCreateParams() != null) {
            //Card Params for adding card
            PaymentMethodCreateParams.Card params = cardInputWidget.getPaymentMethodCard();


            // If no fragment has this tag, the card is dropped and the sheet stays open. Otherwise
            // the sheet closes right after addCard starts its request.
            Fragment fragment = getFragmentManager().findFragmentByTag("MySavedCardsFragment");
            if (fragment != null) {
                MySavedCardsFragment mySavedCardsFragment = (MySavedCardsFragment) fragment;
                mySavedCardsFragment.addCard(params, chk_primary.isChecked());
                dismiss();
            }
        }
    }

}
