/*
 * A bottom sheet dialog that opens fully expanded and shows three HTML-formatted messages from
 * string resources. Its submit button closes the sheet and opens the app's store listing through a
 * market: URI. The context saved in onAttach is used when the texts are filled in onCreateView;
 * onAttach runs first in the fragment lifecycle, so context is set by then. The views are bound in
 * onCreateView before bindTexts reads them.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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

public class AmazonGiftOnReviewSheet extends BottomSheetDialogFragment {

    /**
     * Set in onAttach and read by bindTexts to load string resources.
     */
    public Context context;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_once_you_submit)
    TextView txt_once_you_submit;
    @BindView(R.id.txt_incase_query)
    TextView txt_incase_query;

    /**
     * The sheet's container view, assigned only once the dialog has been shown.
     */
    public FrameLayout bottomSheet;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Starts the dialog with the soft keyboard hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The expand runs in the show listener because the design_bottom_sheet container is looked
        // up on the shown dialog. Setting STATE_EXPANDED makes the sheet open at full height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;

            bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment's root view sits inside the sheet container. Making that parent transparent
        // leaves only the layout's own background visible. It runs in onActivityCreated, after
        // onCreateView, so getView() is not null here.
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.amazon_gift_card_on_review_design, container, false);

        // Binding must come before bindTexts, which would otherwise find txt_title and the other
        // fields still null.
        ButterKnife.bind(this, view);
        bindTexts();
        return view;
    }

    private void bindTexts() {
        // Html.fromHtml turns markup in each string resource into styled text, so tags in these
        // strings are rendered rather than shown literally.
        txt_title.setText(Html.fromHtml(context.getResources().getString(R.string.leave_review_and_get_amazon_gift_vouchers)));
        txt_once_you_submit.setText(Html.fromHtml(context.getResources().getString(R.string.once_you_submit_the_quickest_way_to)));
        txt_incase_query.setText(Html.fromHtml(context.getResources().getString(R.string.incase_you_have_a_query_or)));
    }

    @OnClick(R.id.btn_submit)
    public void onReviewSubmitClick() {
        // The sheet is dismissed before the store page is opened. The market: URI needs an
        // installed app that handles it; with none, startActivity throws
        // ActivityNotFoundException.
        dismiss();
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.galtezo.zeocircuit")));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
