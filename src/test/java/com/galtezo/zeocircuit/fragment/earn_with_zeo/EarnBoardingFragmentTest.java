/*
 * Both tests start from a signed-up MainActivity and move through screens by tapping views and
 * finding each next fragment by tag with the shared AccountFragmentTest helpers. One follows the
 * bank-link path through the earn, boarding and process-steps screens to the payout message. The
 * other opens the earn dashboard directly, with the refer flag set, and checks the share intent's
 * text against the referral code read from the server.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.http;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shownText;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.started;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.CouponHistoryFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Earn with Zeo: linking a bank account for tips needs Stripe Connect, which the server can't open. */
@RunWith(RobolectricTestRunner.class)
public class EarnBoardingFragmentTest {

    /**
     * The path runs from the account tab to the earn screen, then to boarding, then to the process
     * steps, and continue ends at the payout message.
     */
    @Test
    public void bankAccountLinkReportsThatPayoutsAreUnavailable() {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_earn_with_zeo));
        CouponHistoryFragment earn = shown(fragments, "CouponHistoryFragment");
        tap(earn.getView().findViewById(R.id.ll_link_bank_account));
        EarnBoardingFragment boarding = shown(fragments, "EarnBoardingFragment");
        tap(boarding.getView().findViewById(R.id.link_bank_account));
        ProcessStepsFragment steps = shown(fragments, "ProcessStepsFragment");
        tap(steps.getView().findViewById(R.id.btn_continue));
        // The message appears only after the server answers, so it is polled.
        TestBackend.waitFor(() -> shownText(main, "Payouts need a Stripe Connect account, which the local server can't open"));
    }

    @Test
    public void referFriendsSharesTheMessageTheCodeAndALinkCarryingIt() throws Exception {
        MainActivity main = signedUpMain();
        // The referral code comes from the server first, so the share text can be compared against
        // it.
        String code = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getString("referral_code");
        // As the account status reply of a linked account leaves it.
        PrefsHelper.putBoolean(main, AppConstant.SHOW_REFER_FLAG, true);
        // The dashboard is added directly rather than through the account tab, with the refer flag
        // already set so its refer entry is offered.
        AppConstant.addFragment(main.getSupportFragmentManager(), new EarnDashboardFragment(1), "EarnDashboardFragment");
        EarnDashboardFragment dashboard = shown(main.getSupportFragmentManager(), "EarnDashboardFragment");
        tap(dashboard.getView().findViewById(R.id.relative_refer_friends));
        // started returns the launched SEND intent; its text is split on blank lines into message,
        // code and link.
        String[] text = started(main, next -> Intent.ACTION_SEND.equals(next.getAction())).getStringExtra(Intent.EXTRA_TEXT).split("\n\n");
        assertArrayEquals(new String[]{main.getString(R.string.ref_msg), code, "https://app.example/?my_referral_coupon=" + code},
                new String[]{text[0], text[1], Uri.parse(text[2]).getQueryParameter("link")});
    }
}
