package app.route.shared.fragment;

import android.view.View;

import com.galtezo.zeocircuit.fragment.QRFragment;

/**
 * Hides the result of the last scan and lets the camera scan again.
 */
public class ResetScanRunnable implements Runnable {

    private final QRFragment fragment;

    public ResetScanRunnable(QRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.lin_result.setVisibility(View.GONE);
        fragment.showingResult = false;
        fragment.scanner.resumeCameraPreview(fragment);
    }
}
