package app.route.shared.fragment;

import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.QRFragment;

/**
 * Discards the scan shown in the result panel. A stop it added (a good scan, or the last stop
 * shown again by redo) is removed; a scan that found no address added nothing. Scanning resumes.
 */
public class DeleteImageClickListener implements View.OnClickListener {

    private final QRFragment fragment;

    public DeleteImageClickListener(QRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean failedScan = fragment.showingResult
                && fragment.img_action_button.getVisibility() == View.VISIBLE;
        if (!failedScan && !fragment.scannedStops.isEmpty()) {
            fragment.scannedStops.remove(fragment.scannedStops.size() - 1);
            fragment.txt_stop_count.setText(fragment.getResources().getString(R.string.scanstops)
                    + "(" + fragment.scannedStops.size() + ")");
            fragment.updateButtons();
        }
        new ResetScanRunnable(fragment).run();
    }
}
