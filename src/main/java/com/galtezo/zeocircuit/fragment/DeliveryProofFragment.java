/*
 * Shows a read-only bottom sheet of the proof recorded for a delivery stop: signature image,
 * photograph, delivery note, and payment type with its note and photo. The five-argument
 * constructor stores these values in fields. onCreateView inflates the layout into a fresh
 * FrameLayout, binds views with ButterKnife and calls refreshViews. refreshViews hides each
 * section whose value is empty and otherwise loads the image with Glide or sets the text. On a
 * configuration change the same container is emptied, re-inflated and rebound, so the sheet keeps
 * its data. When shown, the dialog is forced fully expanded.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;

import java.util.Objects;

import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DeliveryProofFragment extends BottomSheetDialogFragment {
    /**
     * Wrapper returned from onCreateView, kept so onConfigurationChanged can replace its child
     * layout in place.
     */
    public FrameLayout container;
    @BindView(R.id.lin_signature)
    LinearLayout lin_signature;
    @BindView(R.id.lin_photograph)
    LinearLayout lin_photograph;
    @BindView(R.id.lin_delivery_note)
    LinearLayout lin_delivery_note;
    @BindView(R.id.lin_payment_collect)
    LinearLayout lin_payment_collect;
    @BindView(R.id.img_signature)
    ImageView img_signature;
    @BindView(R.id.img_photograph)
    ImageView img_photograph;
    @BindView(R.id.img_pod_payment)
    ImageView img_pod_payment;
    @BindView(R.id.txt_delivery_note)
    TextView txt_delivery_note;
    @BindView(R.id.txt_payment_type)
    TextView txt_payment_type;
    @BindView(R.id.txt_payment_note)
    TextView txt_payment_note;

    public Context context;
    /**
     * An empty string hides the matching section. refreshViews calls isEmpty on each value, so
     * none of them may be null.
     */
    public String signatureUrl = "", photographUrl = "", deliveryNote = "", paymentType = "";
    public FrameLayout bottomSheet;
    /**
     * Read only when paymentType is non-empty, for the payment note and the payment photo URL.
     */
    public RouteStopTripMetadata stopMetadata;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Leaves every string empty, so refreshViews hides all four sections.
     */
    public DeliveryProofFragment() {

    }

    public DeliveryProofFragment(
            String signatureUrl,
            String photographUrl,
            String deliveryNote,
            String paymentType,
            RouteStopTripMetadata stopMetadata
    ) {
        this.signatureUrl = signatureUrl;
        this.photographUrl = photographUrl;
        this.deliveryNote = deliveryNote;
        this.paymentType = paymentType;

        this.stopMetadata = stopMetadata;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet's parent view gets a transparent background, so only the inflated layout's own
        // background shows.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(@NonNull @org.jetbrains.annotations.NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old child is removed before re-inflating so the container holds one copy of the
        // layout. Rebinding then points every field at the new views before refreshViews fills
        // them.
        container.removeAllViewsInLayout();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context)
                .inflate(R.layout.sheet_delivery_proof, null);
        container.addView(view);
        ButterKnife.bind(this, container);
        refreshViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the keyboard hidden when the sheet opens.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(dialog1 -> {
            AppCompatDialog sheetDialog = (BottomSheetDialog) dialog1;
            // design_bottom_sheet is the frame inside BottomSheetDialog that holds the content.
            // Setting STATE_EXPANDED shows the whole sheet instead of stopping at the peek height.
            bottomSheet = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.sheet_delivery_proof,
                container, false);
        // The inflated layout is wrapped in a FrameLayout owned by the fragment, so
        // onConfigurationChanged can swap its content without replacing the view returned here.
        this.container = new FrameLayout(context);
        this.container.addView(view);
        ButterKnife.bind(this, this.container);
        refreshViews();
        return this.container;
    }

    /**
     * Works only on a freshly inflated layout, where every section starts visible. Example:
     * signatureUrl "" and deliveryNote "Left at door" leave the signature block GONE and set the
     * note text.
     */
    private void refreshViews() {
        if (signatureUrl.isEmpty())
            lin_signature.setVisibility(View.GONE);
        else
            Glide.with(context).load(signatureUrl).into(img_signature);

        if (photographUrl.isEmpty())
            lin_photograph.setVisibility(View.GONE);
        else
            Glide.with(context).load(photographUrl).into(img_photograph);

        if (deliveryNote.isEmpty())
            lin_delivery_note.setVisibility(View.GONE);
        else
            txt_delivery_note.setText(deliveryNote);

        if (paymentType.isEmpty())
            lin_payment_collect.setVisibility(View.GONE);
        else {
            txt_payment_type.setText(paymentType);
            txt_payment_note.setText(stopMetadata.getPod_payment_type_note());
            // The payment image is toggled both ways because its section is already shown at this
            // point. An empty URL hides only the image and keeps the type and note visible.
            if (stopMetadata.getPod_payment_photo_url().isEmpty())
                img_pod_payment.setVisibility(View.GONE);
            else {
                img_pod_payment.setVisibility(View.VISIBLE);
                Glide.with(context).load(stopMetadata.getPod_payment_photo_url()).into(img_pod_payment);
            }
        }
    }
}
