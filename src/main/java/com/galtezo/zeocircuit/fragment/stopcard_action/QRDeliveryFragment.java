/*
 * Scans a QR code to verify a delivery stop and lets the user request a new code. A ZXing scanner
 * view is placed in content_frame; its camera starts in onResume and stops in onPause. Each scan
 * is parsed as JSON and its qr_otp_code is compared with the route's code. A match pops the
 * fragment and posts QrVerifiedEvent; a mismatch shows a snackbar and resumes scanning two seconds
 * later. Resend posts request 306 to RESEND_QR_CODE; on success, onStatusResponse updates
 * HomeFragment and the route's code and restarts the 30-second countdown that hides the resend
 * button.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import com.google.zxing.Result;
import com.google.zxing.BarcodeFormat;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.QrVerifiedEvent;

import org.json.JSONObject;

public class QRDeliveryFragment extends BaseFragment implements ZXingScannerView.ResultHandler {

    @BindView(R.id.txt_counter)
    TextView txt_counter;

    @BindView(R.id.btn_resend)
    Button btn_resend;

    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;

    @BindView(R.id.img_back)
    ImageView img_back;

    public CountDownTimer resendTimer = null;

    public RoutesModel route;
    public int stopPosition;

    public ZXingScannerView scanner;
    public boolean flashOn;
    public boolean autoFocusOn;
    public ArrayList<Integer> formatIndexes;
    public int cameraId = -1;

    /**
     * route and stopPosition drive both the code comparison and the resend request; the
     * no-argument constructor leaves route null.
     */
    public QRDeliveryFragment(RoutesModel route, int stopPosition) {
        this.route = route;
        this.stopPosition = stopPosition;
    }

    public QRDeliveryFragment() {}

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_resend)
    public void onResendClick() {
        // The request body carries the route id and the customer's mobile number; a failure while
        // building or sending it is only logged.
        ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(306, QRDeliveryFragment.this, true);
        JSONObject object = new JSONObject();

        try {
            object.put("id", route.getId());
            object.put("customer_mobile_number", route.getCustomer_mobile_number());
            apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.RESEND_QR_CODE, object);
        } catch (Exception e) {
            Log.d("DATA", e.getMessage());
        }
    }

    /**
     * On success it updates the stop in the HomeFragment found by tag, copies the new code and
     * verified flag onto route so later scans compare against the new code, and restarts the
     * countdown. A failed status with code 401 shows the server message through MainActivity;
     * parse errors are dropped silently.
     */
    public void onStatusResponse(int requestCode, String json) {
        try {
            StatusModel statusModel = (StatusModel) new Gson().fromJson(json, StatusModel.class);
            if (statusModel.getStatus()) {
                HomeFragment fragment = (HomeFragment) getFragmentManager().findFragmentByTag("HomeFragment");
                fragment.updateStopVerification(statusModel, stopPosition);

                route.getAddressTyped().setQr_otp_code(statusModel.getDataModel()
                        .getRoute_stop().getAddressTyped().getQr_otp_code());

                route.getAddressTyped().setIs_verified(statusModel.getDataModel()
                        .getRoute_stop().getAddressTyped().isIs_verified());

                startResendCountdown();

            } else {
                if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            }
        } catch (Exception ignored) {}
    }

    public void prepareView() {
    }

    public final void startResendCountdown() {
        txt_counter.setVisibility(View.VISIBLE);
        btn_resend.setVisibility(View.GONE);

        // Runs for 30 s with 1 s ticks, and the seconds are floored. For example, 9 400 ms left
        // shows "00:09" and 25 000 ms shows "00:25"; on finish the counter hides and resend
        // reappears.
        resendTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                if (second < 10) {
                    txt_counter.setText("00:0" + second);
                } else {
                    txt_counter.setText("00:" + second);
                }
            }

            public void onFinish() {
                txt_counter.setVisibility(View.GONE);
                btn_resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_qr_delivery, container, false);
        ButterKnife.bind(this, view);

        prepareView();

        ViewGroup contentFrame = view.findViewById(R.id.content_frame);
        scanner = new ZXingScannerView(getActivity());
        // The scanner settings are reset before setupFormats, so a null formatIndexes selects
        // every format the scanner supports.
        flashOn = false;
        autoFocusOn = true;
        formatIndexes = null;
        cameraId = -1;
        setupFormats();
        contentFrame.addView(scanner);

        // The countdown starts with the view, so resend only becomes available 30 s after the
        // screen opens.
        startResendCountdown();

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the timer so its ticks do not touch views of a destroyed fragment.
        super.onDestroy();
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            // Plays the default notification sound as scan feedback; if the ringtone cannot be
            // played, the scan is still handled.
            Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone notificationRingtone = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notificationUri);
            notificationRingtone.play();
        } catch (Exception ignored) {}

        if (rawResult != null && rawResult.getText() != null && rawResult.getText().isEmpty() == false) {

            try {
                // The scanned text must be a JSON object; optString returns an empty string when
                // qr_otp_code is missing, which then fails the comparison.
                JSONObject jsonResponse = new JSONObject(rawResult.getText());

                if (jsonResponse.optString("qr_otp_code").equals(route.getAddressTyped().getQr_otp_code())) {
                    // The fragment is popped before the event is posted, so listeners run after
                    // the scanner screen has left the back stack.
                    getFragmentManager().popBackStack();
                    EventBus.getDefault().post(new QrVerifiedEvent(stopPosition));
                } else {
                    showInvalidQr();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showInvalidQr();
            }

        } else {
            showInvalidQr();
        }
    }

    private void showInvalidQr() {
        AppConstant.showSnackbar(coordinator_snack, "Invalid QRCode");

        // Waits 2000 ms before resuming the preview, so the snackbar is seen before the next scan
        // result can arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QRDeliveryFragment.this.startScanner();
            }
        }, 2000);
    }

    public final void startScanner() {
        scanner.resumeCameraPreview(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so the first decoded frame reaches
        // handleResult with the stored camera, flash and focus settings.
        scanner.setResultHandler(this);
        scanner.startCamera(cameraId);
        scanner.setFlash(flashOn);
        scanner.setAutoFocus(autoFocusOn);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stopCamera();
    }

    /**
     * Set the barcodeFormats list to scan
     */
    public void setupFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();

        // A null or empty list is filled with every index of ALL_FORMATS, for example 0 to n-1 for
        // n formats, so all formats are scanned.
        if (formatIndexes == null || formatIndexes.isEmpty()) {
            formatIndexes = new ArrayList<>();
            for (int index = 0; index < ZXingScannerView.ALL_FORMATS.size(); index++) {
                formatIndexes.add(index);
            }
        }

        for (int index : formatIndexes) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        // Formats are applied only once the scanner exists; onCreateView creates it before calling
        // this.
        if (scanner != null) {
            scanner.setFormats(formats);
        }
    }

}
