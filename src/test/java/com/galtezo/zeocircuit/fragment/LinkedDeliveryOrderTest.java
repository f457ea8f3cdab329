package com.galtezo.zeocircuit.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The optimised route visits a linked delivery only after the pickup its share_stop_id names. */
@RunWith(RobolectricTestRunner.class)
public class LinkedDeliveryOrderTest {

    // The delivery lies nearest the depot, its pickup farthest: the delivery still follows the pickup.
    @Test
    public void deliveryNearerThanItsPickupIsVisitedAfterIt() throws Exception {
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete",
                "{\"id\":1,\"address\":\"Shop 1\",\"latitude\":52.54,\"longitude\":13.44,\"stop_type\":\"pickup\"},"
                + "{\"id\":2,\"address\":\"Mill Lane 7\",\"latitude\":52.51,\"longitude\":13.41,\"share_stop_id\":1},"
                + "{\"id\":3,\"address\":\"Far Street 9\",\"latitude\":52.53,\"longitude\":13.43}");
        assertEquals(List.of("Depot", "Far Street 9", "Shop 1", "Mill Lane 7"), HomeFragmentTest.addresses(home));
    }
}
