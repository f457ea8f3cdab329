/*
 * Each test lays out a route with HomeFragmentTest.routeInProgress from comma-joined JSON stop
 * objects, taps cards that TestBackend.card finds by stop id, and reads the sheets it opens, which
 * HomeFragmentTest.shown finds by fragment tag. Stops at one address are built by reusing one JSON
 * fragment, and deliveries are tied to a pickup with share_stop_id. Whether one address makes one
 * card or several depends on the multiple SKU switch. It is set both in prefs and in
 * routeInProgress's last argument in the first test, and left off in the second. Server-side
 * effects are read back through TestBackend.serverStop and polled with TestBackend.waitFor rather
 * than asserted at once.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.linkdelivery.LinkStopFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pickup's linked deliveries, and the sub-stops at one address. */
@RunWith(RobolectricTestRunner.class)
public class SubStopsFragmentTest {

    // A pickup's two deliveries go to one address: the pickup's card counts them and lists them; with
    // multiple SKUs on, the address makes one card of two activities, from which the driver delivers
    // the second one, which the server then has done and which offers no Done any more.
    @Test
    public void pickupListsItsDeliveriesAndOneIsDoneFromTheirSharedAddress() throws Exception {
        // The fragment carries its own closing brace, so each stop needs only its opening
        // "{\"id\":n," before it; share_stop_id 1 links both deliveries to pickup stop 1.
        String delivery = "\"address\":\"Mill Lane 7\",\"latitude\":52.52,\"longitude\":13.42,\"share_stop_id\":1}";
        // The switch is set before routeInProgress builds the home screen, since grouping of
        // same-address stops follows it; the second test leaves it unset and gets two cards.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "is_my_multiple_sku_on", true);
        // Four stops: pickup 1 claiming two deliveries, deliveries 2 and 3 at Mill Lane 7, and
        // stop 4 elsewhere so the shared address is not the whole route.
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete", "{\"id\":1,\"address\":\"Shop 1\",\"latitude\":52.51,\"longitude\":13.41,"
                + "\"stop_type\":\"pickup\",\"address_typed\":{\"delivery_count\":2}},{\"id\":2," + delivery + ",{\"id\":3," + delivery
                + ",{\"id\":4,\"address\":\"Far Street 9\",\"latitude\":52.53,\"longitude\":13.43}", "{\"is_support_multiple_sku\":true}");
        MainActivity main = (MainActivity) home.getActivity();
        // The link counter on the pickup card is what opens the sheet of its linked deliveries.
        TestBackend.card(main, 1).findViewById(R.id.rel_link_counter).performClick();
        LinkStopFragment linked = HomeFragmentTest.shown(main.getSupportFragmentManager(), "LinkStopFragment");
        // The header count, here "(2)", matches both delivery_count and the two stops that carry
        // share_stop_id 1.
        assertEquals(main.getString(R.string.delivery) + " (2)", text(linked.getView(), R.id.txt_delivery_count));
        // Row index 1 is the second delivery; both share the address, so the title is the same for
        // either row.
        assertEquals("Mill Lane 7", text(row(linked.getView().findViewById(R.id.rec_link_stop), 1), R.id.txtAddressTitle));
        linked.dismiss();

        // With the switch on, the card for stop 2 stands for both deliveries at Mill Lane 7, so
        // its activity count reads 2.
        View card = TestBackend.card(main, 2);
        assertEquals("2 " + main.getString(R.string.activities_title), text(card, R.id.txt_activity_count));
        card.findViewById(R.id.rel_parent_activities).performClick();
        SubStopsFragment stops = HomeFragmentTest.shown(main.getSupportFragmentManager(), "SubStopsFragment");
        // The sub-stops header puts two spaces before the count, unlike the single space in the
        // linked-deliveries sheet.
        assertEquals(main.getString(R.string.stops) + "  (2)", stops.txt_header.getText().toString());
        // Row 1 is the second sub-stop; the waits below show it is stop 3, not stop 2.
        View second = row(stops.rvRoute, 1);
        assertEquals("Mill Lane 7", text(second, R.id.txtAddressTitle));
        second.findViewById(R.id.linearDone).performClick();
        // Only stop 3 becomes done on the server, and the next line checks stop 2 was left as it
        // was.
        TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(main, 3).get("order_status")));
        assertNotEquals("done", TestBackend.serverStop(main, 2).get("order_status"));
        // The row is looked up again rather than reusing second, since the list shows the new
        // state after the server call.
        assertFalse(row(stops.rvRoute, 1).findViewById(R.id.linearDone).isShown());
    }

    // Without multiple SKUs (the default) two stops at one address stay two cards, as the route is saved:
    // each is done on its own.
    @Test
    public void sameAddressStopsStayTwoCardsWithoutMultipleSku() throws Exception {
        // No share_stop_id or stop_type here, so these are two plain stops that only share an
        // address.
        String stop = "\"address\":\"Mill Lane 7\",\"latitude\":52.52,\"longitude\":13.42}";
        // No third argument and no prefs switch, so multiple SKU stays at its default, off.
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete", "{\"id\":1," + stop + ",{\"id\":2," + stop
                + ",{\"id\":3,\"address\":\"Far Street 9\",\"latitude\":52.53,\"longitude\":13.43}");
        View first = TestBackend.card((MainActivity) home.getActivity(), 1);
        // A GONE activities group means stop 1's card does not gather stop 2 into it.
        assertEquals(View.GONE, first.findViewById(R.id.rel_parent_activities).getVisibility());
        // Stop 2 keeps a card of its own, showing the same address.
        assertEquals("Mill Lane 7", text(TestBackend.card((MainActivity) home.getActivity(), 2), R.id.txtAddressTitle));
    }

    // The pickup's list of deliveries, recreated by the system (rotation, process restore), still lists them.
    @Test
    public void linkedDeliveriesStayListedWhenTheirSheetIsRecreated() throws Exception {
        String delivery = "\"address\":\"Mill Lane 7\",\"latitude\":52.52,\"longitude\":13.42,\"share_stop_id\":1}";
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete", "{\"id\":1,\"address\":\"Shop 1\",\"latitude\":52.51,\"longitude\":13.41,"
                + "\"stop_type\":\"pickup\",\"address_typed\":{\"delivery_count\":2}},{\"id\":2," + delivery + ",{\"id\":3," + delivery);
        MainActivity main = (MainActivity) home.getActivity();
        TestBackend.card(main, 1).findViewById(R.id.rel_link_counter).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sheet = HomeFragmentTest.shown(fragments, "LinkStopFragment");
        // TestBackend.recreate swaps in a new instance under the same tag, so the checks below
        // pass only if the new sheet rebuilds its count and rows itself.
        Fragment recreated = TestBackend.recreate(fragments, sheet, "LinkStopFragment");
        assertEquals(main.getString(R.string.delivery) + " (2)", text(recreated.getView(), R.id.txt_delivery_count));
        assertEquals("Mill Lane 7", text(row(recreated.getView().findViewById(R.id.rec_link_stop), 1), R.id.txtAddressTitle));
    }
}
