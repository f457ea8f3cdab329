/*
 * Robolectric tests for importing stops from a spreadsheet on the add-stop screen, starting from
 * Home's spreadsheet button. The system file picker is faked: its intent is captured, the content
 * resolver serves the file's bytes and a one-row cursor for a content uri, and the picker is
 * answered with that uri. The mapping screen reads the file's headers, the customer-info screen
 * runs the import, and the tests then check the stops held by the add-stop screen. A last test
 * sends a sheet link and waits for the server's toast.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.model.RoutesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

/** Stops imported from a spreadsheet file or link on the add-stop screen, columns mapped by their headers. */
@RunWith(RobolectricTestRunner.class)
public class ImportAddressFragmentTest {

    /** The import sheet of a new route, opened from the home screen's spreadsheet button. */
    static DialogFragment openImportSheet(MainActivity main) {
        // Home is found by its tag and its view is read directly, so Home must already be shown;
        // the sheet is then waited for by its own tag.
        tap(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView().findViewById(R.id.txt_add_excel_bottom_layout));
        return shown(main.getSupportFragmentManager(), "ImportStopsBottom");
    }

    /** Picks the file in the system picker (a documents provider's content: uri) and waits for the mapping screen. */
    static ImportAddressFragment pickSheet(MainActivity main, String name, String text) {
        tap(openImportSheet(main).getDialog().findViewById(R.id.lin_upload_file));
        // The intent started for a result is kept so that the same intent can be answered later;
        // receiveResult delivers a result only for an intent that was started.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/" + name);
        // Whenever the app opens this uri, the resolver hands it the given text as UTF-8 bytes.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        // This cursor answers any query on the uri with one row in which every column reads as the
        // file name, so a name lookup gets, for example, "stops.csv".
        shadowOf(main.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return name;
            }

            @Override
            public void close() {
            }
        });
        // Answering with RESULT_OK and the uri as the data gives the file to the app as if the
        // user had picked it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        ImportAddressFragment mapping = shown(main.getSupportFragmentManager(), "ImportAddressFragment");
        // The columns may be filled after the fragment is shown, so waiting for them keeps the
        // tests from reading an empty mapping.
        TestBackend.waitFor(() -> !mapping.columns.isEmpty());
        return mapping;
    }

    static AddStopFragment addStop(MainActivity main) {
        // The result is null if no fragment has this tag.
        return (AddStopFragment) main.getSupportFragmentManager().findFragmentByTag("AddStopFragment");
    }

    @Test
    public void pickedSpreadsheetBecomesStopsOfTheNewRoute() {
        MainActivity main = signedUpMain();
        ImportAddressFragment mapping = pickSheet(main, "stops.csv",
                "Delivery Address,Customer Name,Zip\n12 High Street London,Ann Lee,E1 6AN\n,Bob,\n");
        // Headers are matched by the synonyms of excel_mapping.json: the address and postcode here,
        // the customer name on the next screen.
        assertEquals(0, mapping.addressColumns.get(0).selected_column);
        // In this file, "Delivery Address" is column 0 and "Zip" is column 2, so address slot 0
        // gets column 0 and slot 7 gets column 2.
        assertEquals(2, mapping.addressColumns.get(7).selected_column);
        // The customer slots 4 to 9 are labelled as the fields they fill.
        assertEquals(List.of("Start time", "End time", "Stop duration", "Stop type", "Parcel count", "Order number"),
                mapping.customerColumns.subList(4, 10).stream().map(slot -> slot.column_header).collect(Collectors.toList()));
        assertTrue(mapping.btn_proceed.isEnabled());
        tap(mapping.btn_proceed);
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(shown(fragments, "ImportCustomerInfoFragment").getView().findViewById(R.id.btn_import));
        // The import ends by removing the mapping screen, so its missing tag marks the point where
        // the stops can be read.
        TestBackend.waitFor(() -> fragments.findFragmentByTag("ImportAddressFragment") == null);

        // The row without an address is left out.
        assertEquals(1, addStop(main).stops.size());
        RoutesModel stop = addStop(main).stops.get(0);
        assertEquals("12 High Street London", stop.getAddress());
        assertEquals("Ann Lee", stop.getCustomer_name());
        assertEquals("E1 6AN", stop.getPostal_code());
    }

    @Test
    public void sheetWhoseRowsHaveNoAddressImportsNothingAndSaysSo() {
        MainActivity main = signedUpMain();
        // The file's only row has an empty address, so after the header there is nothing to
        // import.
        ImportAddressFragment mapping = pickSheet(main, "empty.csv", "Address,Lat,Long\n,,\n");
        tap(mapping.btn_proceed);
        assertEquals(main.getString(R.string.notes_import_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, addStop(main).stops.size());
    }

    @Test
    public void sheetLinkTheServerCannotReadShowsItsMessage() {
        MainActivity main = signedUpMain();
        DialogFragment sheet = openImportSheet(main);
        ((EditText) sheet.getDialog().findViewById(R.id.edt_sheet_link)).setText("https://docs.google.com/spreadsheets/d/abc/edit#gid=0");
        tap(sheet.getDialog().findViewById(R.id.btn_import_link));
        // The server's reply comes later, so the test waits for any toast to appear before it
        // checks the toast's text.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Only files uploaded to this server can be read here"));
    }
}
