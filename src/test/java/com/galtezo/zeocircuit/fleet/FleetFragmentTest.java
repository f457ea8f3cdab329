/*
 * Drives the fleet tab end to end through MainActivity: a signed-up user opens the fleet screen,
 * fills in the fleet info sheet and submits it. The test then reads the server's fleet info over
 * HTTP to check the stored details and their pending status.
 */
package com.galtezo.zeocircuit.fleet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fleet sign-up from the fleet tab. */
@RunWith(RobolectricTestRunner.class)
public class FleetFragmentTest {

    // A driver recommends their fleet from the fleet tab; the server keeps the fleet's details as pending.
    @Test
    public void driverSubmitsFleetDetails() throws Exception {
        MainActivity main = AccountFragmentTest.signedUpMain();
        // The fleet tab appears only once Home has loaded, so it is waited for before the tap.
        TestBackend.waitFor(() -> main.linear_fleet.getVisibility() == View.VISIBLE);
        AccountFragmentTest.tap(main.linear_fleet);
        FleetFragment fleet = AccountFragmentTest.shown(main.getSupportFragmentManager(), "FleetFragment");
        AccountFragmentTest.tap(fleet.getView().findViewById(R.id.cardView));
        FleetCollectInfoSheet sheet = AccountFragmentTest.shown(main.getSupportFragmentManager(), "FleetCollectInfoSheet");
        ((EditText) sheet.getView().findViewById(R.id.edt_fleet_company)).setText("Speedy Parcels");
        ((EditText) sheet.getView().findViewById(R.id.edt_point_contact_nm)).setText("Morgan Manager");
        ((EditText) sheet.getView().findViewById(R.id.edt_point_contact)).setText("7700900123");
        AccountFragmentTest.tap(sheet.getView().findViewById(R.id.btn_submit));
        // The sheet is removed once the submit is done; reading the server before that could miss
        // the new record.
        TestBackend.waitFor(() -> !sheet.isAdded());
        // A newly signed-up user has no other fleet record, so the first entry is the one just
        // submitted.
        JSONObject info = AccountFragmentTest.http("GET", "fleet/info", null).getJSONObject("data").getJSONArray("store_owner_informations").getJSONObject(0);
        assertEquals("Speedy Parcels", info.getString("fleet_company_name"));
        assertEquals("Morgan Manager", info.getString("contact_name"));
        assertEquals("pending", info.getString("status"));
    }
}
