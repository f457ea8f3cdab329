package app.route.shared.fragment;

import android.view.View;

import com.galtezo.zeocircuit.fragment.QRFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Looks up the address as typed in the result panel, as if it had been scanned. When the panel
 * shows the last stop again (redo), that stop is replaced.
 */
public class ActionImageClickListener implements View.OnClickListener {

    private final QRFragment fragment;

    public ActionImageClickListener(QRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.showingResult && !fragment.scannedStops.isEmpty()) {
            fragment.scannedStops.remove(fragment.scannedStops.size() - 1);
        }
        String text = fragment.edt_address.getText().toString();
        fragment.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }
}
