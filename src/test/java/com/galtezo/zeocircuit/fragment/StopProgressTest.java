/*
 * Takes a started route's stops through done, undo, skip and fail, using the home screen's cards,
 * map markers and sheets, and checks each result in the stop record the server keeps, read with
 * TestBackend.serverStop. Each test begins with homeWithStartedRoute and a JSON of route extras;
 * it is empty except where store_owner_id attaches a store owner whose settings demand a failure
 * reason. Sheets rebuilt with TestBackend.recreate show which of them keep their stop: the failure
 * sheet still fails the stop it was opened for, while the action sheet closes.
 */
package com.galtezo.zeocircuit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StopProgressTest {

    // With proof of delivery on, the driver signs and writes a note for the next stop; the
    // server keeps the done stop with its proof, and the signature is uploaded to it.
    @Test
    public void proofOfDeliveryIsKeptWithTheDoneStop() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        // The flag is set after the route is up but before the first Done, so that tap opens the
        // proof options instead of finishing the stop at once.
        PrefsHelper.putBoolean(main, "proof_of_delivery", true);
        TestBackend.card(main, 1).findViewById(R.id.linearDone).performClick();
        View proof = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ProofDeliveryOptionFrag").getView();
        proof.findViewById(R.id.rltDeliveryNote).performClick();
        View note = AccountFragmentTest.shown(main.getSupportFragmentManager(), "DeliveryNoteProofFragment").getView();
        ((EditText) note.findViewById(R.id.edt_delivery_note)).setText("Left with the neighbour");
        note.findViewById(R.id.btn_complete).performClick();
        // Each finished proof shows its tick on the options sheet; waiting for the tick makes sure
        // the note was accepted before the signature is started.
        TestBackend.waitFor(() -> proof.findViewById(R.id.img_delivery_note_done).getVisibility() == View.VISIBLE);
        proof.findViewById(R.id.clSignature).performClick();
        View signature = AccountFragmentTest.shown(main.getSupportFragmentManager(), "SignatureFragment").getView();
        View pad = signature.findViewById(R.id.signaturePad);
        // The pad has no size until it is laid out, and touches sent before then would fall
        // outside it.
        TestBackend.waitFor(() -> pad.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Down, move and up events that share one down time form a single stroke from (10,10) to
        // (150,90), so the signature is not empty.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 90, 0));
        signature.findViewById(R.id.btn_complete).performClick();
        TestBackend.waitFor(() -> proof.findViewById(R.id.img_signature_done).getVisibility() == View.VISIBLE);
        proof.findViewById(R.id.lin_done).performClick();
        // The trip part of the stop appears once the server records the completion, so the stop is
        // read again below instead of reusing an earlier read.
        TestBackend.waitFor(() -> TestBackend.serverStop(main, 1).get("route_stops_trips") != null);
        Map<String, Object> trip = (Map<String, Object>) TestBackend.serverStop(main, 1).get("route_stops_trips");
        assertEquals("done", TestBackend.serverStop(main, 1).get("order_status"));
        assertEquals("Left with the neighbour", trip.get("delivery_note"));
        TestBackend.waitFor(() -> {
            // The signature URL is fetched until the upload can be read with some bytes; an
            // IOException means it is not there yet, and polling goes on.
            try (InputStream in = new URL((String) trip.get("signature_url")).openStream()) {
                return in.readAllBytes().length > 0;
            } catch (IOException notYet) {
                return false;
            }
        });
    }

    // A done stop, picked by its marker on the map, shows Undo on its card: undone, it is pending
    // again, on the server too.
    @Test
    public void undoOfDoneStopMakesItPendingAgain() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        TestBackend.card(main, 1).findViewById(R.id.linearDone).performClick();
        TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(main, 1).get("order_status")));
        GoogleMap map = main.<MapView>findViewById(R.id.map).getMap();
        // Stop 1 is picked by the marker titled with its address; findFirst().get() throws if the
        // map has no such marker.
        map.tap(map.markers().stream().filter(marker -> "1 Test Street".equals(marker.getTitle())).findFirst().get());
        TestBackend.waitFor(() -> true);
        View undo = TestBackend.card(main, 1).findViewById(R.id.linearUndo);
        assertTrue(undo.isShown());
        undo.performClick();
        TestBackend.waitFor(() -> TestBackend.serverStop(main, 1).get("route_stops_trips") == null);
        // Undo removes the trip record and sets order_status to an empty string, which is the
        // pending state.
        assertEquals("", TestBackend.serverStop(main, 1).get("order_status"));
    }

    // On a fresh route, a stop is skipped from its card; the server keeps it as not delivered.
    @Test
    public void stopSkippedFromItsCardReachesTheServer() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        // On the card, linearRemoveStop is the skip control.
        TestBackend.card(main, 2).findViewById(R.id.linearRemoveStop).performClick();
        TestBackend.waitFor(() -> "skipped".equals(TestBackend.serverStop(main, 2).get("order_status")));
    }

    // "Skip stop" in a stop's action sheet skips it as its card does.
    @Test
    public void stopSkippedFromItsActionSheetReachesTheServer() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        TestBackend.card(main, 2).findViewById(R.id.relativeMain).performClick();
        RecyclerView actions = AccountFragmentTest.shown(main.getSupportFragmentManager(), "StopCardActionSheet").getView().findViewById(R.id.rec_stopcard_action);
        // Every action row is checked and only the one labelled skip_stop is clicked, so the order
        // of actions in the sheet does not matter.
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            View row = AccountFragmentTest.row(actions, i);
            if (main.getString(R.string.skip_stop).equals(((TextView) row.findViewById(R.id.txt_action_name)).getText().toString())) {
                row.findViewById(R.id.lin_action).performClick();
            }
        }
        TestBackend.waitFor(() -> "skipped".equals(TestBackend.serverStop(main, 2).get("order_status")));
    }

    // On a store owner's route that asks for a failure reason, the failure sheet refuses to submit
    // until a reason is picked; the picked reason reaches the server with the stop.
    @Test
    public void failedStopNeedsReasonWhenOwnerAsksForOne() throws Exception {
        // The owner is inserted directly into the backend store, and the returned row carries the
        // id the route is linked to below.
        Map<String, Object> owner = TestBackend.store("insert", "store_owners", new java.util.LinkedHashMap<>(Map.of("name", "Depot Ltd",
                "owner_route_settings", Map.of("owner_stop_failed_reason_status", true,
                        "failed_reason", List.of("Customer not available", "Address not found")))));
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(),
                new JSONObject().put("store_owner_id", owner.get("id")));
        TestBackend.card(main, 1).findViewById(R.id.rel_failed_stop).performClick();
        View sheet = AccountFragmentTest.shown(main.getSupportFragmentManager(), "FailedStopSheet").getView();
        // Submitting with no reason picked must leave the sheet open and put no trip on the
        // server, as the next two asserts check.
        sheet.findViewById(R.id.btnsubmit).performClick();
        TestBackend.waitFor(() -> true);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("FailedStopSheet"));
        assertNull(TestBackend.serverStop(main, 1).get("route_stops_trips"));
        RecyclerView reasons = sheet.findViewById(R.id.rec_reason);
        // Chip 0 is the owner's first reason, "Customer not available", which is checked on the
        // server below.
        AccountFragmentTest.row(reasons, 0).findViewById(R.id.txt_chip_title).performClick();
        sheet.findViewById(R.id.btnsubmit).performClick();
        TestBackend.waitFor(() -> TestBackend.serverStop(main, 1).get("route_stops_trips") != null);
        assertEquals("Customer not available", ((Map<?, ?>) TestBackend.serverStop(main, 1).get("route_stops_trips")).get("reason"));
        assertEquals("failed", ((Map<?, ?>) TestBackend.serverStop(main, 1).get("route_stops_trips")).get("stop_progress"));
    }

    // On a route with no end point the last stop is a stop like the others: numbered, failed with
    // its reason from its card once it is next; the server keeps it failed and the summary opens.
    @Test
    public void lastStopOfRouteWithNoEndIsFailedLikeTheOthers() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        // Stops 1 and 2 are done, each one waiting for the server, so stop 3, the last, becomes
        // next.
        for (int n = 1; n <= 2; n++) {
            int stop = n;
            TestBackend.card(main, stop).findViewById(R.id.linearDone).performClick();
            TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(main, stop).get("order_status")));
        }
        // The last stop still shows its number because a route with no end point treats it as an
        // ordinary stop.
        assertTrue(TestBackend.card(main, 3).findViewById(R.id.txt_number).isShown());
        TestBackend.card(main, 3).findViewById(R.id.rel_failed_stop).performClick();
        View sheet = AccountFragmentTest.shown(main.getSupportFragmentManager(), "FailedStopSheet").getView();
        // The sheet's second reason chip is picked; the assert below shows it is "Address not
        // found".
        AccountFragmentTest.row(sheet.findViewById(R.id.rec_reason), 1).findViewById(R.id.txt_chip_title).performClick();
        sheet.findViewById(R.id.btnsubmit).performClick();
        TestBackend.waitFor(() -> "failed".equals(TestBackend.serverStop(main, 3).get("order_status")));
        assertEquals("Address not found", ((Map<?, ?>) TestBackend.serverStop(main, 3).get("route_stops_trips")).get("reason"));
        // Finding SummaryFragment shown is the check that the summary opens after the last stop is
        // failed.
        AccountFragmentTest.shown(main.getSupportFragmentManager(), "SummaryFragment");
    }

    // The failure sheet of the second stop, recreated by the system (rotation, process restore), still fails that stop
    // with the owner's reason picked.
    @Test
    public void recreatedFailureSheetStillFailsItsStop() throws Exception {
        Map<String, Object> owner = TestBackend.store("insert", "store_owners", new java.util.LinkedHashMap<>(Map.of("name", "Depot Ltd",
                "owner_route_settings", Map.of("owner_stop_failed_reason_status", true, "failed_reason", List.of("Gate locked", "Address not found")))));
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject().put("store_owner_id", owner.get("id")));
        TestBackend.card(main, 2).findViewById(R.id.rel_failed_stop).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sheet = AccountFragmentTest.shown(fragments, "FailedStopSheet");
        // After recreation only the returned instance is used; the old sheet's views are no longer
        // on screen.
        Fragment recreated = TestBackend.recreate(fragments, sheet, "FailedStopSheet");
        // Chip 0 is the owner's first reason, "Gate locked".
        AccountFragmentTest.row(recreated.getView().findViewById(R.id.rec_reason), 0).findViewById(R.id.txt_chip_title).performClick();
        recreated.getView().findViewById(R.id.btnsubmit).performClick();
        TestBackend.waitFor(() -> TestBackend.serverStop(main, 2).get("route_stops_trips") != null);
        assertEquals("Gate locked", ((Map<?, ?>) TestBackend.serverStop(main, 2).get("route_stops_trips")).get("reason"));
    }

    // A stop's action sheet recreated by the system (rotation, process restore) has lost its stop, so it closes as its
    // Close does.
    @Test
    public void recreatedActionSheetWithoutItsStopCloses() throws Exception {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        TestBackend.card(main, 2).findViewById(R.id.relativeMain).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sheet = AccountFragmentTest.shown(fragments, "StopCardActionSheet");
        TestBackend.recreate(fragments, sheet, "StopCardActionSheet");
        // The rebuilt sheet has no stop, so the test passes only once the sheet removes itself
        // from the fragment manager.
        TestBackend.waitFor(() -> fragments.findFragmentByTag("StopCardActionSheet") == null);
    }
}
