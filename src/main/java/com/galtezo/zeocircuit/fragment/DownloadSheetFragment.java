/*
 * Presents a bottom sheet that offers the route report as Excel, PDF or CSV. Each format button
 * passes its extension string to MainActivity.downloadRouteReport through the attached context and
 * then dismisses the sheet. The back button only dismisses. The layout sits in a FrameLayout owned
 * by the fragment, so a configuration change can swap in a freshly inflated copy and rebind the
 * click handlers. When shown, the dialog is forced fully expanded with the keyboard hidden.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DownloadSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and cast to MainActivity by the three download handlers, so the sheet must
     * be attached to a MainActivity.
     */
    public Context context;
    public FrameLayout container, bottomSheet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public DownloadSheetFragment() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the sheet's parent view transparent so only the layout's own background is drawn.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After re-inflating, ButterKnife.bind has to attach the four button listeners to the new
        // views. Without it the new buttons would not respond.
        container.removeAllViewsInLayout();
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context)
                .inflate(R.layout.sheet_download_pdf, null);
        container.addView(view);
        ButterKnife.bind(this, container);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(dialog1 -> {
            AppCompatDialog sheetDialog = (BottomSheetDialog) dialog1;
            bottomSheet = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
            // Opens the sheet fully instead of at the peek height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.sheet_download_pdf,
                container, false);
        // Both the wrapper and the container field are reused by onConfigurationChanged.
        this.container = new FrameLayout(context);
        this.container.addView(view);
        ButterKnife.bind(this, this.container);
        return this.container;
    }

    @OnClick(R.id.btn_back)
    public void onBackPress() {
        dismiss();
    }

    @OnClick(R.id.btn_excel)
    public void downloadExcel() {
        ((MainActivity) context).downloadRouteReport("xlsx");
        dismiss();
    }

    @OnClick(R.id.btn_pdf)
    public void downloadPdf() {
        ((MainActivity) context).downloadRouteReport("pdf");
        dismiss();
    }

    @OnClick(R.id.btn_csv)
    public void downloadCSV() {
        ((MainActivity) context).downloadRouteReport("csv");
        dismiss();
    }
}
