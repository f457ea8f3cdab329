/*
 * Bottom sheet that lists plan terms as bullet points and runs a caller-supplied action when the
 * user presses start. newInstance puts the plan name, the terms and a free-trial flag into the
 * arguments bundle, and populateTerms reads them back once the views are bound. The start action
 * is a plain field set through setStartAction and is not part of the arguments. If none is set,
 * pressing start only closes the sheet.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;

import java.util.ArrayList;

public class TrialTermsSheet extends BottomSheetDialogFragment {
    /**
     * Not saved in the arguments, so it is null on any instance where setStartAction has not been
     * called.
     */
    public Runnable startAction;

    @BindView(R.id.txt_plan_name)
    TextView txt_plan_name;

    @BindView(R.id.txt_terms)
    TextView txt_terms;

    @BindView(R.id.btn_start)
    TextView btn_start;

    /**
     * Stores every input in the arguments bundle, where the platform keeps it across recreation of
     * the fragment.
     */
    public static TrialTermsSheet newInstance(String planName, ArrayList<String> terms, boolean isFreeTrial) {
        TrialTermsSheet fragment = new TrialTermsSheet();
        Bundle args = new Bundle();
        args.putString("plan_name", planName);
        args.putStringArrayList("terms", terms);
        args.putBoolean("is_free_trial", isFreeTrial);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // The container may be missing, so the expand step is skipped in that case instead
                // of passing null to BottomSheetBehavior.
                FrameLayout sheetFrame = d.findViewById(R.id.design_bottom_sheet);
                if (sheetFrame != null) {
                    BottomSheetBehavior.from(sheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_sheet_trial_terms, container, false);
        // Binding must happen before populateTerms, which writes straight into the bound views.
        ButterKnife.bind(this, contentView);

        populateTerms();
        return contentView;
    }

    private void populateTerms() {
        Bundle args = getArguments();
        ArrayList<String> terms = null;
        // With no arguments or no terms list, every view keeps its layout defaults, including the
        // plan name and the button text.
        if (args != null) {
            terms = args.getStringArrayList("terms");
        }

        if (terms != null) {
            txt_plan_name.setText(args.getString("plan_name", ""));
            // An empty plan name hides the view so that it does not take up space.
            txt_plan_name.setVisibility(txt_plan_name.getText().length() > 0 ? View.VISIBLE : View.GONE);

            // Example: terms ["A", "B"] become bullet+" A", a blank line, then bullet+" B". The
            // loop index check leaves no separator after the last item.
            String data = "";
            for (int i = 0; i < terms.size(); i++) {
                data += getResources().getString(R.string.bullet) + " " + terms.get(i);
                if (i != terms.size() - 1) {
                    data += "\n\n";
                }
            }
            txt_terms.setText(data);

            // A missing flag reads as false, so only an explicit true keeps the layout's own
            // button text; otherwise it becomes the agree-and-pay text.
            if (!args.getBoolean("is_free_trial")) {
                btn_start.setText(getResources().getString(R.string.btn_agree_pay));
            }
        }
    }

    @OnClick(R.id.back)
    public void onBack() {
        dismiss();
    }

    @OnClick(R.id.btn_start)
    public void onStartClick() {
        // The sheet is closed first and then the action runs.
        dismiss();
        if (startAction != null) {
            startAction.run();
        }
    }

    public void setStartAction(Runnable startAction) {
        this.startAction = startAction;
    }
}
