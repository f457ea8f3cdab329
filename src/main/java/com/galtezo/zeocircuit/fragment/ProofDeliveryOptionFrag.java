/*
 * Shows a bottom sheet for collecting proof of delivery for one stop: signature, photos, OTP,
 * delivery note and an optional payment record. Each proof is gathered in another sheet or dialog.
 * Results come back through the public setters, which update the fields and call refreshDoneIcons
 * to show a check mark per proof. On Done, the signature, each photo and the payment file get a
 * timestamped upload name. Each is recorded through DbHelper and uploaded at once when AppConstant
 * allows it. The resulting URLs then go to HomeFragment.markStopDone and the sheet closes. context
 * is set in onAttach and is needed by nearly every method.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.pod.CollectPaymentSheet;
import com.galtezo.zeocircuit.helper.AppConstant;

import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ProofDeliveryOptionFrag extends BottomSheetDialogFragment {

    @BindView(R.id.img_collect_payment_done)
    ImageView img_collect_payment_done;
    @BindView(R.id.img_signature_done)
    ImageView img_signature_done;
    @BindView(R.id.img_photo_done)
    ImageView img_photo_done;
    @BindView(R.id.img_delivery_note_done)
    ImageView img_delivery_note_done;
    @BindView(R.id.img_otp_done)
    ImageView img_otp_done;
    @BindView(R.id.lin_collect_payment)
    LinearLayout lin_collect_payment;

    /**
     * position is passed back untouched to markStopDone. imageRotation is read when a photo is
     * picked, used by PhotoCompressTask, and reset to 0 there after a successful compression.
     */
    public int position, imageRotation = 0;
    public long orderId, routeId;
    public boolean paid, showCollectPayment;

    public Context context;
    public FrameLayout rootLayout;
    public DbHelper dbHelper;
    /**
     * Empty strings mean the proof is missing. refreshDoneIcons shows a check only for non-empty
     * values.
     */
    public String  deliveryNotePath = "";
    public String paymentMethod = "";
    public String paymentReference = "";
    public String podPaymentPath = "";
    public String otp = "";
    public FrameLayout bottomSheet;
    public String signaturePath = "";
    public String photoPathsJoined = "";
    /**
     * Local file paths of the chosen photos, as strings, replaced as a whole by setPhotos.
     */
    public ArrayList photoPaths;
    public File signatureFile;
    public File podPaymentFile;

    public ProofDeliveryOptionFrag() {}

    /**
     * showCollectPayment decides whether the payment row is visible, both here and in every
     * refreshDoneIcons call.
     */
    public ProofDeliveryOptionFrag(int position, boolean paid, long orderId, long routeId, boolean showCollectPayment) {
        this.position = position;
        this.paid = paid;
        this.orderId = orderId;
        this.routeId = routeId;
        this.showCollectPayment = showCollectPayment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // Finds the Material sheet container when the dialog is shown and expands it
                // fully, so the sheet does not open half-collapsed.
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wraps the layout in a FrameLayout owned by this fragment, so onConfigurationChanged can
        // swap the inner layout without replacing the dialog's content view.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_proof_of_delivery, container, false);

        rootLayout = new FrameLayout(context);
        rootLayout.addView(view);

        ButterKnife.bind(this, rootLayout);

        dbHelper = DbHelper.getInstance(context);

        if (showCollectPayment) {
            lin_collect_payment.setVisibility(View.VISIBLE);
        } else {
            lin_collect_payment.setVisibility(View.GONE);
        }

        return rootLayout;
    }

    // region capture signature
    @OnClick(R.id.clSignature)
    public void onSignatureClick() {
        // Opens the signature screen only while no signature is set; after that the row does
        // nothing.
        if (signatureFile == null)
            new SignatureFragment().show(getFragmentManager(), "SignatureFragment");
    }
    // endregion

    // region capture image
    @OnClick(R.id.clImageCapture)
    public void onImageCapture() {
        // Once photos exist, the row opens PhotoGraphFragment on the current list instead of the
        // gallery. The gallery pick uses request code 106, which onActivityResult checks.
        if (photoPaths != null && photoPaths.size() != 0) {
            new PhotoGraphFragment(photoPaths, 0).show(getParentFragmentManager(), "PhotoGraphFragment");
        } else {
            ImagePicker.with(this).galleryOnly().start(106);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Rotation is read from the URI path on the main thread before compression, which
                // applies it through getRotatedFileFromUri.
                imageRotation = AppConstant.getImageRotation(data.getData().getPath());
                new PhotoCompressTask().execute(data.getData());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public class PhotoCompressTask extends AsyncTask<Uri, Void, File> {

        public File compressedFile;
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context, R.style.MyProgressDialog);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait_image_compress));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {
            try {

                File file = AppConstant.getRotatedFileFromUri(context, uris[0], imageRotation);

                // Compressed photos go under the app's private files directory, and the folder is
                // created on first use.
                File folder = new File(context.getFilesDir() + "/Zeo Route planner/POD/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // The millisecond timestamp gives each compressed photo its own file name.
                String compressedImageName = "zeo_pod_" + System.currentTimeMillis() + ".jpg";

                compressedFile = new Compressor(context)
                        .setQuality(50)
                        .setDestinationDirectoryPath(folder.getAbsolutePath())
                        .compressToFile(file, compressedImageName);

                // Removes the intermediate rotated file unless it is the very file the compressor
                // returned.
                if (file != null && file.exists() && !file.equals(compressedFile)) {
                    file.delete();
                }

                imageRotation = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return compressedFile;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);

            progressDialog.dismiss();

            // isAdded guards against the sheet being dismissed while compression ran, since
            // showing a dialog through the parent manager needs it attached.
            if (file != null && file.exists()) {
                if (isAdded()) {
                    new PhotoGraphFragment(file, 0).show(getParentFragmentManager(), "PhotoGraphFragment");
                }
            } else if (isAdded()) {
                Toast.makeText(context, context.getResources().getString(R.string.err_image_is_missing), Toast.LENGTH_LONG).show();
            }
        }
    }

    // endregion

    // region otp
    @OnClick(R.id.clOTP)
    public void onOtpClick() {
        // The OTP screen opens only while no OTP has been set.
        if (otp.isEmpty()) {
            new OTPProofFragment().show(getFragmentManager(), "OTPProofFragment");
        }
    }
    // endregion

    // region Delivery note
    @OnClick(R.id.rltDeliveryNote)
    public void onDeliverynoteClick() {
        // Passes the current note path, so reopening shows the note already entered.
        new DeliveryNoteProofFragment(deliveryNotePath).show(getFragmentManager(), "DeliveryNoteProofFragment");
    }
    // endregion

    // region done
    @OnClick(R.id.lin_done)
    public void onDoneClick() {
        // Signature, photos and payment are handled separately; a missing proof is skipped and the
        // rest still go through.
        if (signatureFile != null && signatureFile.exists()) {
            Calendar c = Calendar.getInstance();

            // Upload names are folder + routeId + "/" + date + "_" + time + "_" + orderId +
            // suffix. Time parts are zero-padded: 09:05:07 gives "090507".
            String fileName = AppConstant.getUploadFolder(context, "signature") + routeId + "/" + AppConstant.getCurrentDate() + "_" +
                    String.format(Locale.ENGLISH, "%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)) + "_"
                    + orderId + "_" + "Signature";
            signaturePath = AppConstant.getUploadBaseUrl(context) + fileName;

            // The DB row keeps the local path and upload name whether or not an upload starts now;
            // canUploadNow decides only the immediate upload.
            dbHelper.insertPod(orderId, routeId, signatureFile.getAbsolutePath(), fileName, "signature");

            if (AppConstant.canUploadNow(context)) {
                AppConstant.uploadSignature(context, signatureFile, fileName, false, routeId);
            }
        }

        /**
         * Photos
         */

        List pendingUploadLocalPaths = new ArrayList();

        // Reset so pressing Done again rebuilds the list instead of appending to the last one.
        this.photoPathsJoined = "";

        if (photoPaths != null && photoPaths.size() > 0) {
            for (int i = 0; i < photoPaths.size(); i++) {
                Calendar c = Calendar.getInstance();

                // Each name ends in "Photograph" plus four random digits, for example
                // "..._Photograph0427". This tells apart photos named within the same second.
                String fileName = AppConstant.getUploadFolder(context, "photo") + routeId + "/" + AppConstant.getCurrentDate() + "_" +
                        String.format(Locale.ENGLISH, "%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)) + "_"
                        + orderId + "_" + "Photograph" + generateOtp();

                // Remote URLs are joined with "@@@111@@@" after each entry.
                photoPathsJoined = this.photoPathsJoined + (AppConstant.getUploadBaseUrl(context) + fileName + "@@@111@@@");
                dbHelper.insertPod(orderId, routeId, (String) photoPaths.get(i), fileName, "photo");

                if (AppConstant.canUploadNow(context)) {
                    AppConstant.uploadPhoto(context, new File((String) photoPaths.get(i)), fileName, false, routeId);
                } else {
                    pendingUploadLocalPaths.add(fileName);
                }
            }

            if (!this.photoPathsJoined.isEmpty()) {
                // Strips the separator after the last URL: "a@@@111@@@b@@@111@@@" becomes
                // "a@@@111@@@b".
                this.photoPathsJoined = this.photoPathsJoined.substring(0, this.photoPathsJoined.length() - (new String("@@@111@@@")).length());
            }
        }

        if (podPaymentFile != null && podPaymentFile.exists()) {
            Calendar c = Calendar.getInstance();

            String paymentFileName = AppConstant.getUploadFolder(context, "pod-payment") + routeId + "/" + AppConstant.getCurrentDate() + "_" +
                    String.format(Locale.ENGLISH, "%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)) + "_"
                    + orderId + "_" + "PodPayment";

            podPaymentPath = AppConstant.getUploadBaseUrl(context) + paymentFileName;
            dbHelper.insertPod(orderId, routeId, podPaymentFile.getAbsolutePath(), paymentFileName, "podpayment");

            if (AppConstant.canUploadNow(context)) {
                AppConstant.uploadPodPayment(context, podPaymentFile, paymentFileName, false, routeId);
            }
        }

        // Runs even when no proof was given, passing empty paths.
        notifyHomeAndClose();
    }

    /**
     * Zero-padded four digits from 0000 to 9999, so 7 becomes "0007".
     */
    public final String generateOtp() {
        Random r = new Random();
        int otp = r.nextInt(10000);
        return String.format(Locale.US, "%04d", otp);
    }

    /**
     * The sheet reports to and dismisses only when a fragment tagged "HomeFragment" is found;
     * otherwise it stays open.
     */
    public final void notifyHomeAndClose() {
        if (context != null) {
            Fragment frg = getFragmentManager().findFragmentByTag("HomeFragment");
            if (frg != null) {
                HomeFragment f = (HomeFragment) frg;
                f.markStopDone(position, signaturePath, photoPathsJoined, deliveryNotePath, paid, paymentMethod, paymentReference, podPaymentPath);
                dismiss();
            }
        }
    }
    // endregion

    @OnClick(R.id.lin_collect_payment)
    public void onCollectPaymentClick() {
        CollectPaymentSheet sheet = new CollectPaymentSheet();
        sheet.show(getParentFragmentManager(), "CollectPaymentSheet");
    }

    /**
     * Method and reference are always replaced, but the payment file changes only for a non-empty
     * path, so a null keeps the previous file.
     */
    public void setPaymentDetails(String method, String reference, String podPaymentFilePath) {
        this.paymentMethod = method;
        this.paymentReference = reference;

        if (podPaymentFilePath != null && !podPaymentFilePath.isEmpty()) {
            this.podPaymentFile = new File(podPaymentFilePath);
        }

        refreshDoneIcons();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears the Material container's background so only the layout's own background shows
        // around the sheet.
        View bottomSheetParent = ((View) getView().getParent());
        bottomSheetParent.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setDeliveryNote(String deliveryNotePath) {
        this.deliveryNotePath = deliveryNotePath;
        refreshDoneIcons();
    }

    /**
     * Recomputes every check icon from the current fields. It is called by each setter and after a
     * configuration change, so the icons match the state.
     */
    public final void refreshDoneIcons() {
        if (showCollectPayment) {
            lin_collect_payment.setVisibility(View.VISIBLE);
        } else {
            lin_collect_payment.setVisibility(View.GONE);
        }

        if (signatureFile != null && signatureFile.exists()) {
            img_signature_done.setVisibility(View.VISIBLE);
        } else {
            img_signature_done.setVisibility(View.GONE);
        }

        if (photoPaths != null && photoPaths.size() > 0) {
            img_photo_done.setVisibility(View.VISIBLE);
        } else {
            img_photo_done.setVisibility(View.GONE);
        }

        if (! this.otp.isEmpty()) {
            img_otp_done.setVisibility(View.VISIBLE);
        } else {
            img_otp_done.setVisibility(View.GONE);
        }

        if (! this.deliveryNotePath.isEmpty()) {
            img_delivery_note_done.setVisibility(View.VISIBLE);
        } else {
            img_delivery_note_done.setVisibility(View.GONE);
        }

        if (! this.paymentMethod.isEmpty()) {
            img_collect_payment_done.setVisibility(View.VISIBLE);
        } else {
            img_collect_payment_done.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflates for the new configuration and rebinds fields to the new views.
        // refreshDoneIcons then restores the check marks from the stored state.
        rootLayout.removeAllViewsInLayout();

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_proof_of_delivery, null);
        rootLayout.addView(view);

        ButterKnife.bind(this, rootLayout);

        refreshDoneIcons();
    }

    public void setOtp(String otp) {
        this.otp = otp;

        refreshDoneIcons();
    }

    public void setPhotos(ArrayList photoPaths) {
        this.photoPaths = photoPaths;

        refreshDoneIcons();
    }

    public void setSignature(File signatureFile) {
        this.signatureFile = signatureFile;

        refreshDoneIcons();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for the tasks, dialogs and inflation that use it; it stays null until the
        // fragment is attached.
        this.context = context;
    }
}
