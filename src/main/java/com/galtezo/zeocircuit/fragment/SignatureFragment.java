/*
 * Shows a bottom sheet where the user draws a signature, saves the drawing as a JPEG in the app's
 * internal storage, and hands the file to the fragment registered under the tag
 * ProofDeliveryOptionFrag. The sheet's content sits inside a FrameLayout created in code, so a
 * configuration change can discard and reinflate the layout inside it while keeping the fragment's
 * root view. The visibility of the clear link doubles as the signed state: setupSignaturePad shows
 * it only once a signature is made, and onSubmit does nothing while it is hidden.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignatureFragment extends BottomSheetDialogFragment {
    /**
     * Captured in onAttach and used for inflation, file paths and dialogs, so those calls need the
     * fragment to be attached.
     */
    public Context context;
    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.txt_clear)
    TextView txt_clear;
    public FrameLayout bottomSheetView;
    public FrameLayout rootLayout;

    /**
     * Resets the buttons to the unsigned state and attaches the pad listener; it runs after every
     * binding, so a freshly inflated pad starts with the complete button disabled.
     */
    private void setupSignaturePad() {
        btn_complete.setEnabled(false);
        btn_complete.setTextColor(Color.parseColor("#3693FF"));
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                // Showing the clear link is what marks the pad as signed for onSubmit.
                txt_clear.setVisibility(View.VISIBLE);
                btn_complete.setEnabled(true);
                btn_complete.setTextColor(Color.parseColor("#FFFFFF"));
            }

            @Override
            public void onClear() {
                btn_complete.setEnabled(false);
                btn_complete.setTextColor(Color.parseColor("#3693FF"));
                txt_clear.setVisibility(View.GONE);
            }

            @Override
            public void onStartSigning() {
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the container holding the sheet transparent (color int 0), so only the layout's
        // own background shows.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is passed only for layout params and the view is not attached to it,
        // because the view is placed into rootLayout instead.
        View view = LayoutInflater.from(context).inflate(R.layout.signature_frag_layout, container, false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(view);

        ButterKnife.bind(this, rootLayout);

        setupSignaturePad();

        return rootLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any drawn signature is discarded here: the old pad is removed, a new layout is inflated,
        // the fields are rebound to it, and setupSignaturePad resets the pad state.
        rootLayout.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.signature_frag_layout, null);
        rootLayout.addView(view);
        ButterKnife.bind(this, rootLayout);

        setupSignaturePad();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Keeps the soft keyboard hidden when the sheet opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The design_bottom_sheet container is looked up once the dialog is shown, so the
                // sheet is expanded from the show listener rather than at creation.
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheetView = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetView).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @OnClick(R.id.txt_clear)
    public void eraseSignature() {
        signaturePad.clear();
    }

    @OnClick(R.id.btn_complete)
    public void onSubmit() {

        // Proceeds only when the pad reports a signature, using the clear link's visibility as
        // that flag.
        if (txt_clear.getVisibility() == View.VISIBLE) {
            Bitmap bitmapOfSign = signaturePad.getSignatureBitmap();


            // Files go into a fixed folder under the internal files directory, created on first
            // use; the millisecond timestamp in the name gives each save a new file.
            File file = new File(context.getFilesDir() + "/" + "Acme Courier/POD/");
            if (!file.exists()) {
                file.mkdirs();
            }
            File file_sign = new File(file, "acme_signature_" + System.currentTimeMillis() + ".jpg");
            if (file_sign.exists()) {
                file_sign.delete();
            }

            try {
                FileOutputStream os = null;
                os = new FileOutputStream(file_sign);
                // JPEG at quality 100, the top of the 0 to 100 scale.
                bitmapOfSign.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();

                // An absent or empty file after writing counts as a failure and shows the error
                // dialog instead of passing the file on.
                if (!file_sign.exists() || file_sign.length() <= 0) {
                    showErrorDialog();
                } else {
                    // The file goes to the fragment found under this tag, and the sheet is
                    // dismissed only after that handoff; if no fragment has that tag, the sheet
                    // stays open and nothing is passed.
                    Fragment f = getFragmentManager().findFragmentByTag("ProofDeliveryOptionFrag");
                    if (f != null) {
                        ((ProofDeliveryOptionFrag) f).setSignature(file_sign);

                        dismiss();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showErrorDialog();
            } catch (IOException e) {
                e.printStackTrace();
                showErrorDialog();
            }
        }

    }

    /**
     * The dialog is non-cancelable, so the user must press OK to close it; the signature sheet
     * beneath stays open.
     */
    public final void showErrorDialog() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.there_is_an_error)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }
}
