package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shownText;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.CouponHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J41: earn with Zeo: linking a bank account for tips needs Stripe Connect, which the server can't open. */
@RunWith(RobolectricTestRunner.class)
public class EarnBoardingFragmentTest {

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
        TestBackend.waitFor(() -> shownText(main, "Payouts need a Stripe Connect account, which the local server can't open"));
    }
}
