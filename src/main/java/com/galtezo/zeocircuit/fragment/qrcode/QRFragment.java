/*
 * Runs a camera barcode scanner, turns each decoded code into address data and shows it in a
 * non-cancelable bottom sheet, while counting stops in a label. onCreateView binds views, sets the
 * label and adds a ZXingScannerView with all formats; onResume starts the camera with this
 * fragment as result handler and onPause stops it. handleResult gives sound and vibration, then
 * reads PDF_417 codes as fixed control-character-separated fields and any other code as a
 * delimited list. The scanner is re-armed one second after a ResumeScanEvent or after a parse
 * failure, and the event can also raise stopCount.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.QRModel;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;

import events.ResumeScanEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class QRFragment extends BaseFragment implements ZXingScannerView.ResultHandler {

    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;

    @BindView(R.id.txt_stop_count)
    TextView txt_stop_count;
    /**
     * Shown in the stop label; the no-argument constructor leaves it at 0 and each ResumeScanEvent
     * with increaseStopCount adds one.
     */
    public int stopCount;
    public ZXingScannerView scannerView;
    public boolean flashEnabled;
    public boolean autoFocusEnabled;
    public ArrayList selectedFormatIndexes;
    public int cameraId = -1;
    public List scanHistory = new ArrayList<>();

    public QRFragment(int stopCount) {
        this.stopCount = stopCount;
    }

    public QRFragment() {
    }

    /**
     * Static entry point used by the delayed Runnable in scheduleRestart.
     */
    public static void resumeScanning(QRFragment qRFragment) {
        qRFragment.restartScanner();
    }

    @Override
    public void handleResult(Result result) {

        try {
            // Feedback is best effort: any exception here is swallowed so decoding below still
            // runs.
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);

            Vibrator vibrator = (Vibrator) listener.getSystemService(Context.VIBRATOR_SERVICE);

            // VibrationEffect exists from API 26; older releases use vibrate(long) with the same
            // 300 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(300);
            }
            r.play();
        } catch (Exception ex) {

        }

        // Only the PDF_417 format takes this branch; every other format goes to showOtherSheet.
        if (result.getBarcodeFormat().name().equalsIgnoreCase("PDF_417")) {

            // Splits on each control character; adjacent ones yield empty entries, so each index
            // counts separators.
            String[] split = result.getText().split("\\p{Cntrl}");

            try {
                // Field 18's prefix selects the layout, "10Z" or "3Z". Both branches read up to
                // index 20; a shorter array throws and is handled by the catch below.
                if (split.length > 18 && split[18].startsWith("10Z")) {
                    RoutesModel routesModel = new RoutesModel();
                    routesModel.setAddress(split[13]);
                    routesModel.setCity(split[14]);
                    routesModel.setState(split[15]);
                    routesModel.setCustomer_name(split[16]);
                    // replace removes every occurrence of the prefix, e.g. "12Z5550100" becomes
                    // "5550100".
                    routesModel.setCustomer_mobile_number(split[20].replace("12Z", ""));
                    routesModel.setStop_source("ScanQR");

                    List<MetaModel> list_metadata = new ArrayList<>();
                    MetaModel trackingMeta = new MetaModel();
                    trackingMeta.setKey("FexExTrackingNo");
                    trackingMeta.setValue(split[5]);
                    list_metadata.add(trackingMeta);

                    MetaModel metaModel = new MetaModel();
                    metaModel.setKey("CompanyName");
                    metaModel.setValue(split[19].replace("11Z", ""));
                    list_metadata.add(metaModel);

                    routesModel.setList_metadata(list_metadata);

                    // restartScanner is not called on success; the scanner is re-armed later from
                    // onResumeScanEvent.
                    FedexBottomSheet fedexBottomSheet = new FedexBottomSheet(routesModel);
                    fedexBottomSheet.setCancelable(false);
                    fedexBottomSheet.show(getParentFragmentManager(), "FedexBottomSheet");
                } else if (split.length > 18 && split[18].startsWith("3Z")) {
                    RoutesModel routesModel = new RoutesModel();
                    routesModel.setAddress(split[13]);
                    routesModel.setCity(split[14]);
                    routesModel.setState(split[15]);
                    // replaceFirst with ^02 strips only a leading "02", e.g. "0212345" becomes
                    // "12345" while "1202" stays unchanged.
                    routesModel.setPostal_code(split[2].replaceFirst("^02", ""));
                    routesModel.setCustomer_name(split[19].replace("11Z", ""));
                    routesModel.setCustomer_mobile_number(split[20].replace("12Z", ""));
                    routesModel.setStop_source("ScanQR");

                    List<MetaModel> list_metadata = new ArrayList<>();
                    MetaModel trackingMeta = new MetaModel();
                    trackingMeta.setKey("EMSYTrackingNo");
                    trackingMeta.setValue(split[5]);
                    list_metadata.add(trackingMeta);
                    routesModel.setList_metadata(list_metadata);

                    FedexBottomSheet fedexBottomSheet = new FedexBottomSheet(routesModel);
                    fedexBottomSheet.setCancelable(false);
                    fedexBottomSheet.show(getParentFragmentManager(), "FedexBottomSheet");

                } else {
                    showOtherSheet(result.getText());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppConstant.showSnackbar(coordinator_snack, ex.getMessage());
                scheduleRestart();
            }
        } else {
            showOtherSheet(result.getText());
        }
    }

    public void updateStopCountText() {
        // Must run after binding; e.g. stopCount 3 shows the stops string followed by " (3)".
        txt_stop_count.setText(getString(R.string.stops) + " (" + stopCount + ")");
    }

    public final void restartScanner() {
        scannerView.resumeCameraPreview(this);
    }


    public final void scheduleRestart() {
        // new Handler() uses the calling thread's Looper, so the caller needs one; the restart
        // runs on that thread after 1000 ms.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeScanning(QRFragment.this);
            }
        }, 1000);
    }

    public final void showOtherSheet(String data) {

        try {
            // Double pipes are replaced first so "a||b" gives one separator, not two with an empty
            // field between a and b.
            data = data.replace("||", "qrsep");
            data = data.replace("|", "qrsep");
            data = data.replace(";", "qrsep");

            // String.split drops trailing empty strings: "a;b;" gives [a, b], and input of only
            // delimiters such as ";;" gives an empty array, which takes the else branch.
            String[] split = data.split("qrsep");

            if (split.length > 0) {
                List<QRModel> list_addressPattern = new ArrayList<>();

                for (int i = 0; i < split.length; i++) {
                    QRModel qrModel = new QRModel();
                    qrModel.text_value = split[i];
                    qrModel.map_field = "";
                    list_addressPattern.add(qrModel);
                }

                OtherQRBottomSheet otherQRBottomSheet = new OtherQRBottomSheet(list_addressPattern);
                otherQRBottomSheet.setCancelable(false);
                otherQRBottomSheet.show(getParentFragmentManager(), "OtherQRBottomSheet");
            } else {
                scheduleRestart();
            }
        } catch (Exception ex) {
            AppConstant.showSnackbar(coordinator_snack, ex.getMessage());
            scheduleRestart();
        }
    }

    @OnClick({R.id.txt_view_address, R.id.cancel_stop})
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    public void applyFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();
        // A null or empty selection means every entry of ZXingScannerView.ALL_FORMATS. Each stored index must be below
        // its size.
        if (selectedFormatIndexes == null || selectedFormatIndexes.isEmpty()) {
            // Default to every supported format
            selectedFormatIndexes = new ArrayList<>();
            for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                selectedFormatIndexes.add(i);
            }
        }
        // The cast assumes Integer elements; any other element type throws ClassCastException in
        // this loop.
        for (Integer index : (ArrayList<Integer>) selectedFormatIndexes) {
            formats.add((BarcodeFormat) ZXingScannerView.ALL_FORMATS.get(index));
        }
        if (scannerView != null) {
            scannerView.setFormats(formats);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = LayoutInflater.from(getActivity()).inflate(R.layout.frag_qr, container, false);

        ButterKnife.bind(this, inflated);

        // Runs after ButterKnife.bind because it writes to txt_stop_count.
        updateStopCountText();

        // Set programmatically initialized view
        ViewGroup contentFrame = (ViewGroup) inflated.findViewById(R.id.content_frame);

        scannerView = new ZXingScannerView(getActivity());
        flashEnabled = false;
        autoFocusEnabled = true;
        // With null, applyFormats selects every format: for an ALL_FORMATS list of n entries,
        // indexes 0 to n-1.
        selectedFormatIndexes = null;
        cameraId = -1;
        applyFormats();

        contentFrame.addView(scannerView);
        return inflated;
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();      // Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        scannerView.startCamera(cameraId);// Start camera on resume
        scannerView.setFlash(flashEnabled);
        scannerView.setAutoFocus(autoFocusEnabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeScanEvent(ResumeScanEvent resumeScanEvent) {
        // Delivered on the main thread, so updating the label here is allowed; the restart is
        // scheduled whether or not the count changes.
        if (resumeScanEvent.increaseStopCount) {
            stopCount++;
            updateStopCountText();
        }
        scheduleRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so ResumeScanEvents posted while stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
