/*
 * Runs a camera barcode scanner, geocodes each scanned text into a stop, and keeps the stops that
 * were located in scannedStops. onCreateView builds the scanner with every supported format,
 * onResume starts the camera and registers this fragment as the result handler, and onPause stops
 * the camera. Each result plays the notification sound and geocodes on a worker thread. Back on
 * the main thread it either shows the raw text as a failed address, or appends the stop, updates
 * the count and last-scanned views through updateButtons, and schedules a reset two seconds later.
 */
package com.galtezo.zeocircuit.fragment;

import android.location.Address;
import android.location.Geocoder;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.route.shared.fragment.ActionImageClickListener;
import app.route.shared.fragment.DeleteImageClickListener;
import app.route.shared.fragment.ResetScanRunnable;
import com.galtezo.zeocircuit.model.Stop;
import com.google.zxing.Result;

import com.galtezo.zeocircuit.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRFragment extends BaseFragment implements ZXingScannerView.ResultHandler  {
    @BindView(R.id.img_back) public ImageView img_back;
    @BindView(R.id.txt_stop_count) public TextView txt_stop_count;
    @BindView(R.id.lin_result) public LinearLayout lin_result;
    @BindView(R.id.lin_last_scanned) public LinearLayout lin_last_scanned;
    @BindView(R.id.img_right_wrong) public ImageView img_right_wrong;
    @BindView(R.id.img_action_button) public ImageView img_action_button;
    @BindView(R.id.img_delete) public ImageView img_delete;
    @BindView(R.id.edt_address) public EditText edt_address;
    @BindView(R.id.edt_last_scane) public EditText edt_last_scane;
    @BindView(R.id.rel_bottom) public RelativeLayout rel_bottom;
    @BindView(R.id.btn_done) public Button btn_done;

    /**
     * Set to true whenever a scan result is displayed; onRedoClick sets it back to false.
     */
    public boolean showingResult;
    public ZXingScannerView scanner;
    public boolean flashOn ;
    public boolean autoFocusOn ;
    public int cameraId = -1;
    public ArrayList<Integer> selectedFormats = null;
    /**
     * Only stops that geocoded to a non-zero latitude are appended, in scan order. The list screen
     * and the done button both work on this same list object.
     */
    public List<Stop> scannedStops = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.qr_fragment, container, false);
        ButterKnife.bind(this,rootView);
        img_delete.setOnClickListener(new DeleteImageClickListener(this));
        img_action_button.setOnClickListener(new ActionImageClickListener(this));
        ViewGroup contentFrame = (ViewGroup) rootView.findViewById(R.id.content_frame);
        scanner = new ZXingScannerView(getActivity());
        flashOn = false;
        autoFocusOn = true;
        // These resets run every time the view is created, so each new view starts with flash off,
        // autofocus on and every format in ZXingScannerView.ALL_FORMATS selected.
        selectedFormats = null;
        cameraId = -1;

        List formats = new ArrayList();
        // Use all formats when none are selected
        if (selectedFormats == null || selectedFormats.isEmpty()) {
            selectedFormats = new ArrayList<Integer>();
            // Each index is looked up in ZXingScannerView.ALL_FORMATS below, so indices must stay below its size.
            for (int x = 0; x < ZXingScannerView.ALL_FORMATS.size(); x++) {
                selectedFormats.add(x);
            }
        }
        for (int mSelectedFormat : selectedFormats) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(mSelectedFormat));
        }


        if (scanner != null) {
            scanner.setFormats(formats);
        }
        contentFrame.addView(scanner);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanner settings are reapplied on every resume, to pair with the scanner.stopCamera() call in
        // onPause.
        scanner.setResultHandler(this);
        scanner.startCamera(cameraId);
        scanner.setFlash(flashOn);
        scanner.setAutoFocus(autoFocusOn);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is not in the foreground; onResume reopens it
        // with the saved camera id, flash and autofocus values.
        scanner.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Plays the default notification sound as scan feedback. Any exception while fetching or
        // playing it is ignored, so the scan result is still processed.
        try {
            Uri notification =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getActivity().getApplicationContext(),
                    notification);
            r.play();
        } catch (Exception e) {}

        // The lookup may go to the network, so it runs off the main thread and the result is
        // shown back on it.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Runs on the worker thread, so it must not touch views; every view change happens
            // inside the runnable posted to the main thread.
            Stop stop = geocodeAddress(result.getText());
            handler.post(() -> {
                showingResult = true;

                // A latitude of 0 means the scanned text could not be geocoded
                if (stop.getLatitude() == 0) {
                    // The raw scanned text is shown so the user sees what failed to geocode;
                    // nothing is added to scannedStops in this branch.
                    edt_address.setText(result.getText());
                    lin_result.setVisibility(View.VISIBLE);
                        img_right_wrong.setImageResource(R.drawable.wrong_address);
                    img_action_button.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.VISIBLE);
                }else {
                    edt_address.setText(stop.getAddress());
                    scannedStops.add(stop);
                    // For example, after the third successful scan the count reads the scanstops
                    // string followed by (3).
                    txt_stop_count.setText(activity.getResources().getString(R.string.scanstops) + "("+ scannedStops.size() +")");
                    lin_result.setVisibility(View.VISIBLE);
                    updateButtons();
                    img_right_wrong.setImageResource(R.drawable.right_answer);
                    img_action_button.setVisibility(View.GONE);
                    img_delete.setVisibility(View.VISIBLE);
                    // This Handler is created inside the runnable posted to the main thread, so
                    // the reset also runs on the main thread, 2000 ms later.
                    new Handler().postDelayed(new ResetScanRunnable(this), 2000);
                }
            });
        }).start();
    }

    /**
     * Shows the count, done button, bottom bar and last-scanned row only when at least one stop
     * exists, and fills the last-scanned text from the newest stop. With an empty list they are
     * hidden; the bottom bar becomes INVISIBLE, so it keeps its layout space.
     */
    public final void updateButtons() {
        if (scannedStops.size() > 0) {
            txt_stop_count.setVisibility(View.VISIBLE);
            btn_done.setVisibility(View.VISIBLE);
            rel_bottom.setVisibility(View.VISIBLE);
            lin_last_scanned.setVisibility(View.VISIBLE);
            edt_last_scane.setText(scannedStops.get(scannedStops.size() - 1).getAddress());
        }else {
            txt_stop_count.setVisibility(View.GONE);
            btn_done.setVisibility(View.GONE);
            rel_bottom.setVisibility(View.INVISIBLE);
            lin_last_scanned.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.img_edit)
    public void onRedoClick() {
        // Acts only while the result panel is hidden. It reloads the newest scanned stop's address
        // into the edit field, so it relies on scannedStops holding at least one stop at that
        // point.
        if (lin_result.getVisibility() == View.GONE) {
            edt_address.setText((scannedStops.get(scannedStops.size() - 1)).getAddress());
            showingResult = false;
            lin_last_scanned.setVisibility(View.GONE);
            lin_result.setVisibility(View.VISIBLE);
            img_action_button.setVisibility(View.VISIBLE);
            img_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a stop that always carries the scanned text as its address. Its coordinates stay 0.0
     * when there is no attached activity, no match, or an IOException from the geocoder, and
     * handleResult reads that as a failed scan.
     */
    public Stop geocodeAddress(String qrTxt) {
        Stop stop = new Stop();
        stop.address = qrTxt;
        stop.latitude = 0.0;
        stop.longitude = 0.0;
        List<Address> geocodeMatches = null;

        if (getActivity() != null) {
            Geocoder geocoder = new Geocoder(getActivity());
            try {
                // Up to five matches are requested but only the first is used. Each missing
                // address part becomes an empty string rather than null, and source is set to
                // ScanQR only on success.
                geocodeMatches = geocoder.getFromLocationName(qrTxt, 5);
                if (geocodeMatches != null && geocodeMatches.size() > 0) {
                    Address addressResponse = geocodeMatches.get(0);
                    stop.latitude = addressResponse.getLatitude();
                    stop.longitude = addressResponse.getLongitude();
                    stop.addressLine = addressResponse.getAddressLine(0) != null ? addressResponse.getAddressLine(0): "";
                    stop.subAdminArea = addressResponse.getSubAdminArea() != null ? addressResponse.getSubAdminArea(): "";
                    stop.adminArea = addressResponse.getAdminArea() != null ? addressResponse.getAdminArea(): "";
                    stop.postalCode = addressResponse.getPostalCode() != null ? addressResponse.getPostalCode(): "";
                    stop.countryName = addressResponse.getCountryName() != null ? addressResponse.getCountryName(): "";
                    stop.source = "ScanQR";
                }
            } catch (IOException e) {}
        }

        return stop;
    }
}
