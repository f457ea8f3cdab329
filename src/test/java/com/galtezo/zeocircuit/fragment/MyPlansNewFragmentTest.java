package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.cancelsubs.UnsubscribeReasonSheetTest.subscribeInTheServersStore;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.http;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.paymentflow.OthersPayOptions;
import com.galtezo.zeocircuit.paymentflow.StripePaymentFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The plans of the account tab; a purchase without the store's confirmation stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyPlansNewFragmentTest {

    @Test
    public void dayPassPurchaseWithoutTheStoreStaysUnpaid() throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).txt_manage);
        ManageSubscriptionBottomFragment manage = shown(fragments, "ManageSubscriptionBottomFragment");
        tap(manage.getView().findViewById(R.id.txt_change_plan));
        MyPlansNewFragment plans = shown(fragments, "MyPlansNewFragment");
        TestBackend.waitFor(() -> plans.dataModel != null);
        // The monthly and yearly cards show their saving against weekly passes (4 and 52 weeks of 5.00).
        assertTrue(((TextView) row(plans.rvPlans, 2).findViewById(R.id.txt_percentage)).getText().toString().startsWith("25% "));
        assertTrue(((TextView) row(plans.rvPlans, 3).findViewById(R.id.txt_percentage)).getText().toString().startsWith("54% "));
        // The plans are listed as cards; the day pass is the Play store's one-time product.
        int day = 0;
        while (!plans.plansList.get(day).getInterval().equals("day")) {
            day++;
        }
        tap(row(plans.rvPlans, day));
        PlanDetailFragment detail = shown(fragments, "PlanDetailFragment");
        tap(detail.getView().findViewById(R.id.btn_selection));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(main.getString(R.string.billing_unavailable),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        JSONObject user = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user");
        assertEquals(1, user.getJSONObject("payment_plan_product").getInt("id"));
        assertTrue(user.isNull("subcription"));
    }

    // A new user's monthly plan offers the gateways; PayPal's checkout is asked for and refused by the server: the
    // refusal's message shows, the PayPal screen closes and the plan stays free.
    @Test
    public void newUsersPlanGoesToTheGatewaysAndPayPalStaysUnpaid() throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        choosePlan(main, "month");
        tap(AccountFragmentTest.<OthersPayOptions>shown(fragments, "OthersPayOptions").getView().findViewById(R.id.card_paypal));
        List<Map<String, Object>> payments = TestBackend.store("table", "payments");
        TestBackend.waitFor(() -> payments.stream().anyMatch(p -> "paypal".equals(p.get("pg_name")) && "unpaid".equals(p.get("status"))));
        TestBackend.waitFor(() -> fragments.findFragmentByTag("PayPalPaymentFrag") == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The local server has no payment processor"));
        assertEquals(1, http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getJSONObject("payment_plan_product").getInt("id"));
    }

    // A Stripe subscriber's change to the yearly plan goes to Stripe checkout, which the server refuses: the plan stays monthly.
    @Test
    public void stripeUpgradeStaysUnpaid() throws Exception {
        MainActivity main = signedUpMain();
        subscribeInTheServersStore(main, false);
        FragmentManager fragments = main.getSupportFragmentManager();
        choosePlan(main, "year");
        shown(fragments, "StripePaymentFragment");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The local server has no payment processor"));
        JSONObject user = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user");
        assertEquals("month", user.getJSONObject("payment_plan_product").getString("interval"));
    }

    // A Stripe checkout reply without its URL: a message shows and the checkout page closes, with no loading dialog left.
    @Test
    public void stripeCheckoutWithoutItsUrlClosesWithAMessage() throws Exception {
        MainActivity main = signedUpMain();
        subscribeInTheServersStore(main, false);
        FragmentManager fragments = main.getSupportFragmentManager();
        choosePlan(main, "year");
        StripePaymentFragment stripe = shown(fragments, "StripePaymentFragment");
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        stripe.handleCheckoutResponse(371, "{\"status\":true,\"code\":200,\"message\":\"\",\"data\":{}}");
        assertNull(fragments.findFragmentByTag("StripePaymentFragment"));
        assertEquals(main.getString(R.string.f_something_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** Account > manage > change plan, then the plan of that interval and its selection button. */
    static void choosePlan(MainActivity main, String interval) {
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).txt_manage);
        tap(AccountFragmentTest.<ManageSubscriptionBottomFragment>shown(fragments, "ManageSubscriptionBottomFragment").getView().findViewById(R.id.txt_change_plan));
        MyPlansNewFragment plans = shown(fragments, "MyPlansNewFragment");
        TestBackend.waitFor(() -> plans.dataModel != null);
        int plan = 0;
        while (!plans.plansList.get(plan).getInterval().equals(interval)) {
            plan++;
        }
        tap(row(plans.rvPlans, plan));
        tap(AccountFragmentTest.<PlanDetailFragment>shown(fragments, "PlanDetailFragment").getView().findViewById(R.id.btn_selection));
    }

    // The Boleto form recreated by the system (rotation, process restore) has lost its plan, so it closes as its back does.
    @Test
    public void recreatedBoletoFormWithoutItsPlanCloses() throws Exception {
        assertRecreatedGatewayFormCloses(R.id.card_boleto, "BoletoBottomSheet");
    }

    // So does the Pix form.
    @Test
    public void recreatedPixFormWithoutItsPlanCloses() throws Exception {
        assertRecreatedGatewayFormCloses(R.id.card_pix, "PixBottomSheet");
    }

    // The gateway choice recreated by the system (rotation, process restore) has lost its plan, so it closes as its back does.
    @Test
    public void recreatedGatewayChoiceWithoutItsPlanCloses() throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        choosePlan(main, "month");
        Fragment sheet = shown(fragments, "OthersPayOptions");
        TestBackend.recreate(fragments, sheet, "OthersPayOptions");
        TestBackend.waitFor(() -> fragments.findFragmentByTag("OthersPayOptions") == null);
    }

    /** A new user's monthly plan, paid through the gateway card given: its form, recreated, closes. */
    static void assertRecreatedGatewayFormCloses(int card, String tag) throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        choosePlan(main, "month");
        tap(AccountFragmentTest.<OthersPayOptions>shown(fragments, "OthersPayOptions").getView().findViewById(card));
        Fragment sheet = shown(fragments, tag);
        TestBackend.recreate(fragments, sheet, tag);
        TestBackend.waitFor(() -> fragments.findFragmentByTag(tag) == null);
    }
}
