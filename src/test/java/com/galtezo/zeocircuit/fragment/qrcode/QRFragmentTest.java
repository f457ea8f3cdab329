/*
 * Tests that codes fed to the add-stop scanner become stops. One case is a QR text the driver maps
 * field by field on a bottom sheet. Another is a FedEx PDF417 label read from fixed field
 * positions. A third case uses the separate plain scanner screen. The two add-stop tests start
 * from a signed-up MainActivity and open the scanner through openScanner, which grants
 * permissions, drains Dexter's permission activities and taps the home screen's QR button. Each
 * test then passes a zxing Result straight to handleResult, bypassing the camera.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.google.zxing.BarcodeFormat;
import com.karumi.dexter.DexterActivity;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Stops from scanned QR codes and parcel labels, on the add-stop screen's scanner. */
@RunWith(RobolectricTestRunner.class)
public class QRFragmentTest {

    /** Dexter asks through its own transparent activity: the system starts each one asked for, the permissions already allowed. */
    static void openPermissionScreens(MainActivity main) {
        // Each getNextStartedActivity call takes one intent off the shadow's queue, so the loop
        // ends once every activity started so far has been handled; intents for any other activity
        // are dropped.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (DexterActivity.class.getName().equals(started.getComponent().getClassName())) {
                // setup() takes the activity through create, start and resume, so Dexter can run
                // its check against the permissions already granted.
                Robolectric.buildActivity(DexterActivity.class, started).setup();
            }
        }
    }

    /** The scanner of a new route, opened from the home screen's QR button with the camera allowed. */
    static QRFragment openScanner(MainActivity main) {
        // Granting camera and both location permissions before anything asks means Dexter finds
        // them allowed and no request dialog has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first drain clears Dexter activities queued while the home screen was being set up,
        // before the tap.
        openPermissionScreens(main);
        tap(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView().findViewById(R.id.txt_add_qr_code_bottom_layout));
        // The second drain handles the request made by the QR button, after which the test looks
        // up the fragment tagged QRFragment.
        openPermissionScreens(main);
        return shown(main.getSupportFragmentManager(), "QRFragment");
    }

    /** Scrolls the row's chips to the given label and taps it, on the mapping sheet. */
    static void mapRow(OtherQRBottomSheet sheet, int row, int label) {
        // The row is the adapter position of one scanned field, and each row holds its own
        // horizontal list of label chips.
        RecyclerView chips = sheet.rec_result.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rec_chips);
        // The chip is found by the label's text within mappingLabels, so its position follows that
        // list's order rather than a fixed index.
        int chip = sheet.mappingLabels.indexOf(sheet.getString(label));
        chips.scrollToPosition(chip);
        // Scrolling only asks for a layout; idling the main looper lets that pass run so the
        // chip's view holder exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(chips.findViewHolderForAdapterPosition(chip).itemView.findViewById(R.id.txt_chip_title));
    }

    @Test
    public void scannedCodeMappedToFieldsBecomesAStop() {
        MainActivity main = signedUpMain();
        QRFragment scanner = openScanner(main);
        // What the scanner library hands its result handler for a QR code.
        scanner.handleResult(new Result("Ann Lee|12 High Street London|TRK-42", null, null, BarcodeFormat.QR_CODE));
        // The text splits on '|' into three fields, "Ann Lee", "12 High Street London" and
        // "TRK-42", giving one row each.
        OtherQRBottomSheet sheet = shown(main.getSupportFragmentManager(), "OtherQRBottomSheet");
        assertEquals(3, sheet.items.size());

        // Without an address the stop is refused and the sheet stays open.
        tap(sheet.getDialog().findViewById(R.id.btn_addstop));
        // The sheet is still found by its tag, so the tap without an address mapping neither
        // closed it nor added a stop.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("OtherQRBottomSheet"));

        // Row order follows the scanned text: row 0 becomes the customer name, row 1 the address
        // and row 2 the tracking id.
        mapRow(sheet, 0, R.string.customer_name);
        mapRow(sheet, 1, R.string.address);
        mapRow(sheet, 2, R.string.tracking_id);
        tap(sheet.getDialog().findViewById(R.id.btn_addstop));

        AddStopFragment addStop = (AddStopFragment) main.getSupportFragmentManager().findFragmentByTag("AddStopFragment");
        // The mapped stop is the first entry in the add-stop screen's list, and the tracking id
        // becomes its first metadata value.
        RoutesModel stop = addStop.stops.get(0);
        assertEquals("12 High Street London", stop.getAddress());
        assertEquals("Ann Lee", stop.getCustomer_name());
        assertEquals("TRK-42", stop.getList_metadata().get(0).getValue());
        // The scanner's own counter reflects the one stop just added.
        assertEquals("Stops (1)", scanner.txt_stop_count.getText().toString());
    }

    // The plain scanner screen looks a scanned address up off the main thread: the screen answers at once, the result shows when the lookup ends.
    @Test
    public void plainScannerLooksTheAddressUpOffTheMainThread() {
        MainActivity main = signedUpMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        com.galtezo.zeocircuit.fragment.QRFragment scanner = new com.galtezo.zeocircuit.fragment.QRFragment();
        AppConstant.addFragment(main.getSupportFragmentManager(), scanner, "ScanQRFragment");
        // The address field belongs to the fragment's view, so the test waits until that view
        // exists before scanning.
        TestBackend.waitFor(() -> scanner.getView() != null);
        scanner.handleResult(new Result("12 High Street London", null, null, BarcodeFormat.QR_CODE));
        // The field is still empty right after handleResult returns, which shows the lookup did
        // not finish on the calling thread.
        assertEquals("", scanner.edt_address.getText().toString());
        TestBackend.waitFor(() -> scanner.edt_address.getText().toString().equals("12 High Street London"));
    }

    @Test
    public void fedexLabelIsReadFromItsFixedFields() {
        MainActivity main = signedUpMain();
        QRFragment scanner = openScanner(main);
        // A label of 21 fields separated by the group separator character; only positions 5, 13 to
        // 16 and 18 to 20 carry values.
        String[] fields = new String[21];
        // Filling with empty strings keeps String.join from writing "null" into the unused
        // positions.
        java.util.Arrays.fill(fields, "");
        fields[5] = "7946 1234 5678";
        fields[13] = "5 Market Road";
        fields[14] = "Leeds";
        fields[15] = "West Yorkshire";
        fields[16] = "Bea Cole";
        fields[18] = "10Z";
        fields[19] = "11ZAcme Ltd";
        fields[20] = "12Z0113496000";
        scanner.handleResult(new Result(String.join("\u001d", fields), null, null, BarcodeFormat.PDF_417));

        FedexBottomSheet sheet = shown(main.getSupportFragmentManager(), "FedexBottomSheet");
        // Fields 13, 14 and 15 are shown joined by newlines as one address.
        assertEquals("5 Market Road\nLeeds\nWest Yorkshire", ((TextView) sheet.getDialog().findViewById(R.id.txt_address)).getText().toString());
        // The mobile shown is field 20 without its first three characters: "12Z0113496000" becomes
        // "0113496000".
        assertEquals("0113496000", ((TextView) sheet.getDialog().findViewById(R.id.txt_customer_mobile)).getText().toString());
        assertEquals("7946 1234 5678", ((TextView) sheet.getDialog().findViewById(R.id.txt_tracking_id)).getText().toString());
    }
}
