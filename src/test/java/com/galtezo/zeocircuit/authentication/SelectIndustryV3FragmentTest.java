/*
 * Tests the industry question shown to a new account. openIndustryQuestion signs up a user, sets
 * the "show_industry" flag and waits for SelectIndustryV3Fragment. cell scrolls the industry grid
 * to a position and returns that row's name view for clicking. serverIndustry reads the account's
 * "employer_job" back from the local server. assertHomeOpensNext checks that MainActivity is
 * started again and that the flag has been cleared.
 */
package com.galtezo.zeocircuit.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The industry question a new account answers before its home screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectIndustryV3FragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private String email;

    /** A new account (its sign-up reply asks the industry) opens the app on the industry grid. */
    private MainActivity openIndustryQuestion() {
        email = TestBackend.signedUpUser(app);
        // The flag is written before the activity is built, so it is already in place when setup
        // runs.
        PrefsHelper.putBoolean(app, "show_industry", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SelectIndustryV3Fragment") != null);
        return main;
    }

    private static View cell(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rec_industry);
        // RecyclerView binds only the rows near its visible window, so a distant cell has no view
        // holder until it is scrolled to. The wait below covers the layout pass that follows.
        grid.scrollToPosition(position);
        TestBackend.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_industry_name);
    }

    private String serverIndustry() throws Exception {
        String reply = new String(new URL(TestBackend.start() + "user/user_details?auth_token="
                + PrefsHelper.getString2(app, "auth_token")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // optString avoids a JSONException when "employer_job" is absent, so a missing industry
        // fails the equality check instead of throwing.
        return new JSONObject(reply).getJSONObject("data").getJSONObject("user").optString("employer_job");
    }

    private void assertHomeOpensNext(MainActivity main) {
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The flag reads false once an answer has been saved; the first test checks it again after
        // a fresh login.
        assertFalse(PrefsHelper.getBoolean2(app, "show_industry"));
    }

    @Test
    public void newUserPicksAnIndustryWhichTheServerKeeps() throws Exception {
        MainActivity main = openIndustryQuestion();
        cell(main, 1).performClick();
        main.findViewById(R.id.btn_proceed).performClick();
        assertHomeOpensNext(main);
        // The expected value is entry 1 of select_industry_values, the stored form of the tapped
        // cell, not the label shown in the grid.
        assertEquals(main.getResources().getStringArray(R.array.select_industry_values)[1], serverIndustry());
        // Once saved, the industry is not asked again at the next login.
        LoginSignupActivity.storeLogin(app, AccountFragmentTest.http("POST", "auth/login", "email=" + email + "&password=" + TestBackend.PASSWORD).toString());
        assertFalse(PrefsHelper.getBoolean2(app, "show_industry"));
    }

    @Test
    public void theLastCellTakesTheUsersOwnIndustryAndSavesItAtOnce() throws Exception {
        MainActivity main = openIndustryQuestion();
        // The last index is the length of select_industry minus 1; with 12 labels, for example,
        // the tapped cell is position 11, the free-text choice.
        cell(main, main.getResources().getStringArray(R.array.select_industry).length - 1).performClick();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AddOtherIndustryFrag") != null);
        // requireView throws on a fragment without a view, so it is called only after the wait has
        // found AddOtherIndustryFrag.
        View other = main.getSupportFragmentManager().findFragmentByTag("AddOtherIndustryFrag").requireView();
        ((EditText) other.findViewById(R.id.edt_other)).setText("Florist");
        other.findViewById(R.id.btn_submit).performClick();
        assertHomeOpensNext(main);
        // Here the server keeps the typed text itself, not a value taken from the array.
        assertEquals("Florist", serverIndustry());
    }
}
