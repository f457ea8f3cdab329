package com.galtezo.zeocircuit.fragment.stopcard_action;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomerInfoSheetTest {

    // On a live route, the driver opens a stop's actions, edits its customer and saves; the
    // server keeps the new customer and the stop's card shows it.
    @Test
    public void editedCustomerIsSavedOnServer() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        View sheet = openStopAction(main, R.string.customer_info, "CustomerInfoSheet").getView();
        ((EditText) sheet.findViewById(R.id.name_input)).setText("Ada Lovelace");
        ((EditText) sheet.findViewById(R.id.email_input)).setText("ada@example.com");
        sheet.findViewById(R.id.save_button).performClick();
        TestBackend.waitFor(() -> "Ada Lovelace".equals(TestBackend.serverStop(main, 2).get("customer_name")));
        Map<String, Object> stop = TestBackend.serverStop(main, 2);
        assertEquals("ada@example.com", stop.get("customer_email"));
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CustomerInfoSheet") == null);
    }

    // Saved with the phone field left empty, the server keeps no number, as the stop's card does,
    // not the dial code alone.
    @Test
    public void emptyPhoneIsSavedOnServerAsNoNumber() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        View sheet = openStopAction(main, R.string.customer_info, "CustomerInfoSheet").getView();
        ((EditText) sheet.findViewById(R.id.name_input)).setText("Ada Lovelace");
        ((EditText) sheet.findViewById(R.id.phone_input)).setText("");
        sheet.findViewById(R.id.save_button).performClick();
        TestBackend.waitFor(() -> "Ada Lovelace".equals(TestBackend.serverStop(main, 2).get("customer_name")));
        assertEquals("", TestBackend.serverStop(main, 2).get("customer_mobile_number"));
    }

    // The customer sheet recreated by the system (rotation, process restore) has lost the stop it
    // edits, so it closes.
    @Test
    public void recreatedCustomerSheetWithoutItsStopCloses() throws Exception {
        assertRecreatedActionSheetCloses(R.string.customer_info, "CustomerInfoSheet");
    }

    // So does the trip notes sheet.
    @Test
    public void recreatedTripNotesSheetWithoutItsStopCloses() throws Exception {
        assertRecreatedActionSheetCloses(R.string.trip_notes, "TripNotesFragment");
    }

    /** On a live route, the stop's action of that label opens its sheet, which, recreated, closes. */
    static void assertRecreatedActionSheetCloses(int label, String tag) throws Exception {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        FragmentManager fragments = main.getSupportFragmentManager();
        TestBackend.recreate(fragments, openStopAction(main, label, tag), tag);
        TestBackend.waitFor(() -> fragments.findFragmentByTag(tag) == null);
    }

    /** Taps the action of that label among the third stop's actions and returns the sheet it opens. */
    static Fragment openStopAction(MainActivity main, int label, String tag) {
        TestBackend.card(main, 2).findViewById(R.id.relativeMain).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        RecyclerView list = AccountFragmentTest.shown(fragments, "StopCardActionSheet").getView().findViewById(R.id.rec_stopcard_action);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AccountFragmentTest.row(list, i);
            if (main.getString(label).equals(((TextView) row.findViewById(R.id.txt_action_name)).getText().toString())) {
                row.findViewById(R.id.lin_action).performClick();
            }
        }
        return AccountFragmentTest.shown(fragments, tag);
    }
}
