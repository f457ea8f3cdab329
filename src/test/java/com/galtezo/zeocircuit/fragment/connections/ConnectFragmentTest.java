package com.galtezo.zeocircuit.fragment.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.fragment.Jobs.JobListFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Connecting with a manager (store owner) who invited the driver. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFragmentTest {

    // Accepting a manager's invitation on the connections screen links the driver to the manager.
    @Test
    public void acceptedInvitationIsLinked() {
        MainActivity main = AccountFragmentTest.signedUpMain();
        Map<String, Object> invitation = invitation("Riley Owner", "pending");
        ConnectFragment connect = connections(main, "Riley Owner");
        accept(main, "Riley Owner");
        TestBackend.waitFor(() -> "accepted".equals(invitation.get("status")));
        AccountFragmentTest.tap(connect.txt_linked);
        JobListFragmentTest.row(connect.rec_connect, R.id.txt_owner_name, "Riley Owner");
    }

    // An invitation the manager has withdrawn meanwhile can't be accepted: its code is unknown to the server.
    @Test
    public void withdrawnInvitationIsRefused() {
        MainActivity main = AccountFragmentTest.signedUpMain();
        Map<String, Object> invitation = invitation("Casey Owner", "pending");
        connections(main, "Casey Owner");
        TestBackend.<List<Map<String, Object>>>store("table", "connections").remove(invitation);
        accept(main, "Casey Owner");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No invitation has this code", ShadowToast.getTextOfLatestToast());
    }

    // A manager's invitation still pending is offered on the home screen as it opens.
    @Test
    public void pendingInvitationIsOfferedOnHome() {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "show_industry", false);
        invitation("Jordan Owner", "pending");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountFragmentTest.shown(main.getSupportFragmentManager(), "InvitePopupSheet");
    }

    // With two invitations pending, the home screen's offer lists them; recreated by the system (rotation, process
    // restore), the list still shows them with the tick given, and accepting links the ticked one.
    @Test
    public void recreatedInvitesListKeepsItsInvitesAndTicks() throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "show_industry", false);
        Map<String, Object> ticked = invitation("Morgan Owner", "pending");
        invitation("Sam Owner", "pending");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        AccountFragmentTest.tap(AccountFragmentTest.shown(fragments, "InvitePopupSheet").getView().findViewById(R.id.btn_accept_all));
        InvitesListSheet sheet = AccountFragmentTest.shown(fragments, "InvitesListSheet");
        AccountFragmentTest.tap(JobListFragmentTest.row(sheet.rec_invites, R.id.txt_owner_name, "Morgan Owner").findViewById(R.id.check_invites));
        InvitesListSheet recreated = TestBackend.recreate(fragments, sheet, "InvitesListSheet");
        JobListFragmentTest.row(recreated.rec_invites, R.id.txt_owner_name, "Sam Owner");
        assertTrue(((CheckBox) JobListFragmentTest.row(recreated.rec_invites, R.id.txt_owner_name, "Morgan Owner").findViewById(R.id.check_invites)).isChecked());
        AccountFragmentTest.tap(recreated.getView().findViewById(R.id.accept_all));
        TestBackend.waitFor(() -> "accepted".equals(ticked.get("status")));
    }

    /** The connections screen from the account tab, once it lists the owner. */
    static ConnectFragment connections(MainActivity main, String owner) {
        AccountFragmentTest.tap(AccountFragmentTest.openAccountTab(main).getView().findViewById(R.id.lin_connection));
        ConnectFragment connect = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ConnectFragment");
        JobListFragmentTest.row(connect.rec_connect, R.id.txt_owner_name, owner);
        return connect;
    }

    static void accept(MainActivity main, String owner) {
        ConnectFragment connect = (ConnectFragment) main.getSupportFragmentManager().findFragmentByTag("ConnectFragment");
        JobListFragmentTest.row(connect.rec_connect, R.id.txt_owner_name, owner).performClick();
        // The choices offered for an invitation: accepted (linked), disconnected, blocked.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }

    /** A store owner's invitation of the signed-in driver, made on the owner's side (absent here) straight in the server's store. */
    public static Map<String, Object> invitation(String owner, String status) {
        Map<String, Object> storeOwner = TestBackend.store("insert", "store_owners", new HashMap<>(Map.of("name", owner,
                "email", owner.replace(' ', '.').toLowerCase() + "@fleet.example", "phone_no", "", "profile_pic", "")));
        return TestBackend.store("insert", "connections", new HashMap<>(Map.of("user_id", PrefsHelper.getLong(RuntimeEnvironment.getApplication(), "user_id"),
                "store_owner_id", storeOwner.get("id"), "status", status, "invitation_code", "INV" + storeOwner.get("id"))));
    }
}
