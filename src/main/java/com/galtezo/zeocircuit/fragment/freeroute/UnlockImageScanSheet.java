/*
 * Shows a bottom sheet that steers the user toward subscription plans, with wording chosen by a
 * stored past-subscription flag. The explore-plans button dismisses the sheet and asks
 * MainActivity to open the plans. The back row only dismisses. The context is stored in onAttach
 * and used in onCreateView to build the wrapper, bind the three text fields and fill them, so
 * attachment must come first.
 */
package com.galtezo.zeocircuit.fragment.freeroute;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class UnlockImageScanSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and cast to MainActivity only by the explore-plans handler.
     */
    public Context context;

    public FrameLayout rootFrame;
    public FrameLayout bottomSheetView;

    /**
     * ButterKnife.bind fills these fields in onCreateView, so they are null until then.
     */
    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;
    @BindView(R.id.txt_top_title_one)
    TextView txt_top_title_one;
    @BindView(R.id.txt_desc_1)
    TextView txt_desc_1;

    public UnlockImageScanSheet() {

    }

    /**
     * When the stored "is_past_subscription" flag reads true, shows the unlock-feature title and
     * the instant-upgrade text. Otherwise it shows the last-step title and the trial text. Unlike
     * the claim sheets, no analytics event is logged here.
     */
    @SuppressLint("SetTextI18n")
    private void populateUnlockViews() {
        txt_customer_name.setText(context.getResources().getString(R.string.hi) + ", " + context.getResources().getString(R.string.guest));
        if (PrefsHelper.getBoolean2(context, "is_past_subscription")) {
            txt_top_title_one.setText(context.getResources().getString(R.string.unlock_feature));
            txt_desc_1.setText(Html.fromHtml(context.getResources().getString(R.string.instant_upgrade_for_import_text)));
        } else {
            txt_top_title_one.setText(context.getResources().getString(R.string.last_step_));
            txt_desc_1.setText(Html.fromHtml(context.getResources().getString(R.string.unlock_everything_for_free_with_3_day_trial)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Clears the background of the container around rootFrame so only the layout's own
        // background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Closes the sheet, then hands off to openSubscriptionPlans. The host must be MainActivity for
     * the cast.
     */
    @OnClick(R.id.btn_explore_plan)
    public void onExplorePlan() {
        dismiss();
        ((MainActivity) context).openSubscriptionPlans();
    }

    /**
     * Closes the sheet with no further action or logging.
     */
    @OnClick(R.id.lin_back)
    public void onBackClick() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                bottomSheetView = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetView);
                // open the sheet fully expanded
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    /**
     * Inflates the unlock layout, wraps it in a new FrameLayout, binds the views against the
     * wrapper and fills in the texts. Binding must come before filling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unlock_image_scan_sheet, container, false);
        rootFrame = new FrameLayout(context);
        rootFrame.addView(view);
        ButterKnife.bind(this, rootFrame);
        populateUnlockViews();
        return rootFrame;
    }
}
