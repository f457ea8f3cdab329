/*
 * Shows a feature-upsell bottom sheet. onCreateView inflates history_sheet_layout, binds its views
 * with ButterKnife and fills them through bindTexts, where a type of 2 swaps in the maps image,
 * title and message. The dialog opens fully expanded and cannot be cancelled, so the back row and
 * the two upgrade controls are the ways out, and the upgrade controls also ask the host
 * MainActivity for its country list. type survives recreation through the saved-state bundle, and
 * context comes from onAttach, which the fragment lifecycle runs before onCreateView.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.BoldTypefaceSpan;

public class UnlockHistorySheet extends BottomSheetDialogFragment {
    /**
     * Bundle key under which type is saved and restored.
     */
    private static final String STATE_TYPE = "type";
    public FrameLayout bottomSheet;
    public Context context;
    /**
     * Selects the sheet variant in bindTexts: 2 shows the maps content, and any other value keeps
     * the texts that bindTexts sets first.
     */
    public int type;

    /**
     * The system recreates the sheet through this constructor; onCreateView then restores type
     * from the saved state.
     */
    public UnlockHistorySheet() {
    }

    public UnlockHistorySheet(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TYPE, type);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView always returns an inflated view; the
        // background of that view's parent is cleared to transparent.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for bindTexts and onupgradeClick, which run after attachment; onupgradeClick casts
        // it to MainActivity, so the sheet must be shown from that activity.
        this.context = context;
    }

    @OnClick(R.id.cl_back)
    public void onBackClick() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The bottom-sheet frame exists only once the dialog is shown, so the lookup and expansion
        // wait for this listener, and bottomSheet stays null until then.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                // With the dialog non-cancelable, back presses and outside touches do not dismiss
                // it, which leaves cl_back and the upgrade controls as the exits.
                d.setCancelable(false);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // type is restored before bindTexts reads it; a bundle without the key keeps the value the
        // constructor set.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt(STATE_TYPE, type);
        }
        View view = inflater.inflate(R.layout.history_sheet_layout, container, false);
        ButterKnife.bind(this, view);
        bindTexts();
        return view;
    }

    private void bindTexts() {
        // The default message is an HTML string that fromHtml turns into styled text; for type 2
        // it is replaced below.
        txt_free_plan_msg.setText(Html.fromHtml(context.getResources().getString(R.string.scan_image_save_time)));

        // Each feature row formats the same template with its own bold and regular parts; see
        // setStyledText.
        setStyledText(txt_unlimited_stops, getString(R.string.unlimited), getString(R.string.stops_route), R.string.stops_popup_heading);
        setStyledText(txt_image_scan, getString(R.string.image_scan), getString(R.string.free_token), R.string.stops_popup_heading);
        setStyledText(txt_mile_tracking, getString(R.string.mile_track), getString(R.string.money), R.string.stops_popup_heading);
        setStyledText(txt_extend_route, getString(R.string.extend_route), getString(R.string.wishlist), R.string.stops_popup_heading);


        if (type == 2) {
            img_popup_top.setImageDrawable(context.getResources().getDrawable(R.drawable.upgrade_map_icon));
            txt_title.setText(context.getResources().getString(R.string.maps));
            txt_free_plan_msg.setText(Html.fromHtml(context.getResources().getString(R.string.maps_paid)));

        }
    }


    // Semi-bold for the first part, regular from the second part to the end of the text
    public final void setStyledText(TextView textView, String boldPart, String normalPart, int messageResId) {
        // messageResId must take two format arguments, boldPart first. Example: a template "%1$s %2$s" with
        // "Unlimited" and "stops" gives "Unlimited stops", styled semi-bold over 0–9 and regular
        // over 10–15.
        String fullText = getString(messageResId, boldPart, normalPart);
        Spannable spannable = new SpannableString(fullText);

        // Both fonts are loaded from the app's assets again on every call.
        Typeface poppinsSemiBold = Typeface.createFromAsset(context.getAssets(), "font/Poppins-SemiBold.ttf");
        Typeface poppinsRegular = Typeface.createFromAsset(context.getAssets(), "font/Poppins-Regular.ttf");


        // indexOf finds the first match of each part. The regular span runs from normalPart to the
        // end of the text, so template text after it is regular too: "%1$s %2$s." with "Unlimited"
        // and "stops" gives regular over 10–16, period included. If either part is absent, the
        // text is set without spans.
        int startBold = fullText.indexOf(boldPart);
        int endBold = startBold + boldPart.length();

        int startNormal = fullText.indexOf(normalPart);
        int endNormal = fullText.length();

        if (startBold != -1 && startNormal != -1) {

            spannable.setSpan(new BoldTypefaceSpan(poppinsSemiBold), startBold, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new BoldTypefaceSpan(poppinsRegular), startNormal, endNormal, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(fullText);
        }

    }

    @OnClick({R.id.go_unlimited, R.id.txt_view_all_plans})
    public void onupgradeClick() {
        // Dismisses first, then hands off to MainActivity; a host of any other type would throw
        // ClassCastException at the cast.
        dismiss();
        ((MainActivity) context).requestCountryList();

    }


    /**
     * ButterKnife.bind in onCreateView fills these from history_sheet_layout; they are null before
     * that.
     */
    @BindView(R.id.txt_free_plan_msg)
    TextView txt_free_plan_msg;
    @BindView(R.id.txt_unlimited_stops)
    TextView txt_unlimited_stops;
    @BindView(R.id.txt_image_scan)
    TextView txt_image_scan;
    @BindView(R.id.txt_mile_tracking)
    TextView txt_mile_tracking;
    @BindView(R.id.txt_extend_route)
    TextView txt_extend_route;
    @BindView(R.id.img_popup_top)
    ImageView img_popup_top;
    @BindView(R.id.txt_title)
    TextView txt_title;
}
