/*
 * Shows a bottom sheet offering one free route and, when the claim button is tapped, hands control
 * to the AddStopFragment held by the same fragment manager. onAttach stores the context before
 * onCreateView uses it to build a wrapper frame, bind the views through the companion binding
 * class and fill in the texts. onCreateDialog and onActivityCreated only adjust the sheet's window
 * and container. The host must be MainActivity, because both the text setup and the click handler
 * cast the context to it for analytics.
 */
package com.galtezo.zeocircuit.fragment.freeroute;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;

public class ClaimNanonetsRouteSheet extends BottomSheetDialogFragment {
    /**
     * Host context, set in onAttach. Every method that reads it runs after attachment, and it is
     * cast to MainActivity for logging.
     */
    public Context context;

    /**
     * Frame built in onCreateView around the inflated layout. It is the view returned to the
     * fragment and the root that the bindings search.
     */
    public FrameLayout rootFrame;
    /**
     * Material's sheet container, looked up only when the dialog is shown, so it is null before
     * then.
     */
    public FrameLayout bottomSheetView;

    /**
     * ButterKnife.bind fills this field and the view fields below in onCreateView, so they are
     * null until then.
     */
    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;
    @BindView(R.id.txt_top_title_one)
    TextView txt_top_title_one;
    @BindView(R.id.txt_top_title_two)
    TextView txt_top_title_two;
    @BindView(R.id.txt_top_title_three)
    TextView txt_top_title_three;
    @BindView(R.id.txt_desc_1)
    TextView txt_desc_1;
    @BindView(R.id.txt_desc_2)
    TextView txt_desc_2;

    @BindView(R.id.lin_nanonets_desc)
    LinearLayout lin_nanonets_desc;

    /**
     * The fragment manager needs this empty public constructor to recreate the sheet.
     */
    public ClaimNanonetsRouteSheet() {

    }

    /**
     * Reuses the shared claim layout by hiding the second description and showing the extra block.
     * It then writes a greeting of the form "<hi>, <guest>" and a three-part title. It logs a
     * paywall-shown event each time views are created, so recreating the sheet logs the event
     * again.
     */
    private void populateNanonetsViews() {
        txt_desc_2.setVisibility(View.GONE);
        lin_nanonets_desc.setVisibility(View.VISIBLE);

        txt_customer_name.setText(context.getResources().getString(R.string.hi) + ", " + context.getResources().getString(R.string.guest));
        txt_top_title_one.setText(context.getResources().getString(R.string.get));
        txt_top_title_two.setText(context.getResources().getString(R.string.one_route));
        txt_top_title_three.setText(context.getResources().getString(R.string.for_free));

        // The string resource holds HTML markup, which Html.fromHtml renders as styled text
        // instead of showing the tags.
        txt_desc_1.setText(Html.fromHtml(context.getResources().getString(R.string.redeem_now_with_a_last_step)));

        ((MainActivity) context).logFirebaseEvent("nanonets_paywall_shown", new Bundle());
    }

    /**
     * Makes the container around rootFrame transparent so only the layout's own background is
     * drawn. getView() is non-null here because onCreateView has already returned a view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * If no fragment tagged "AddStopFragment" is found, nothing happens and the sheet stays open.
     * Otherwise it logs to both analytics services, dismisses the sheet, stores the coupon
     * preference as true and then calls showBestPractice, so the flag is stored before that call.
     * The tagged fragment must be an AddStopFragment for the cast to succeed.
     */
    @OnClick(R.id.btn_claim)
    public void onBtnClaimClick() {
        Fragment addStopFragment = getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if (addStopFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "ClaimNanonetsRouteSheet");
            ((MainActivity) context).logFirebaseEvent("proceed_for_claim_nanonets", bundle);
            ((MainActivity) context).logAmplitudeEvent("proceed_for_claim_nanonets_v1", new JSONObject());
            dismiss();
            PrefsHelper.putBoolean(context, "apply_nanonets_coupon", Boolean.TRUE);
            ((AddStopFragment) addStopFragment).showBestPractice();
        }
    }

    /**
     * Keeps the soft keyboard hidden while the sheet is open. The container is looked up in
     * onShow, once the dialog's content is in place, and then expanded.
     */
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
     * Wraps the inflated layout in a new FrameLayout and binds the views against that wrapper. It
     * fills them in before returning the wrapper; filling them must come after binding because it
     * writes to the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_route_sheet, container, false);
        rootFrame = new FrameLayout(context);
        rootFrame.addView(view);
        ButterKnife.bind(this, rootFrame);
        populateNanonetsViews();
        return rootFrame;
    }
}
