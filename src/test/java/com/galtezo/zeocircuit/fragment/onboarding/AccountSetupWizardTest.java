/*
 * Drives the onboarding wizard from the home screen's banner through its screens, choosing miles,
 * ten minutes per stop, Waze and a truck, then reads the user back from the test backend to check
 * the choices were stored. The tap helper finds each screen by fragment tag, waits for it to be
 * attached, clicks, and then advances the main looper. Profile progress reaching 8 in the prefs is
 * the signal that the finish step has been handled, and only then is the server queried.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The account set-up wizard opened from the home screen's banner. */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupWizardTest {

    /**
     * Used for both the prefs holding the auth token and the colour lookup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void tap(MainActivity main, String screen, int view) {
        // Screens change through fragment transactions that are not committed at once, so a lookup
        // made straight after the previous tap could return null.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(screen) != null);
        main.getSupportFragmentManager().findFragmentByTag(screen).requireView().findViewById(view).performClick();
        // Advancing the main looper 100 ms runs the posted work of the click, such as the next
        // screen's transaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private JSONObject serverUser() throws Exception {
        // The user_details endpoint is read straight over HTTP from the backend's base address,
        // with the stored auth token as the query parameter.
        String reply = new String(new URL(TestBackend.start() + "user/user_details?auth_token="
                + PrefsHelper.getString2(app, "auth_token")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The user object sits under data.user in the reply.
        return new JSONObject(reply).getJSONObject("data").getJSONObject("user");
    }

    @Test
    public void wizardSendsTheChosenRouteDefaultsToTheServer() throws Exception {
        TestBackend.signedUpUser(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, "HomeFragment", R.id.lin_account_setup);
        tap(main, "OnBoardingOneFrag", R.id.lin_miles);
        tap(main, "OnBoardingOneFrag", R.id.txt_next);
        tap(main, "OnBoardingTwoFrag", R.id.lin_10min);
        tap(main, "OnBoardingTwoFrag", R.id.lin_next);
        tap(main, "OnBoardingThreeFrag", R.id.lin_waze);
        tap(main, "OnBoardingThreeFrag", R.id.lin_next);
        tap(main, "OnBoardingFourFrag", R.id.next);
        tap(main, "OnBoardingFiveFrag", R.id.lin_truck);
        tap(main, "OnBoardingFiveFrag", R.id.next);
        tap(main, "OnBoardingSixFrag", R.id.lin_next);
        tap(main, "OnBoardingSevenFrag", R.id.lin_next);
        TextView medium = main.getSupportFragmentManager().findFragmentByTag("OnBoardingSevenFrag").requireView().findViewById(R.id.txt_medium);
        // The colour is compared with the green resource, not a fixed number.
        assertEquals(app.getColor(R.color.green), medium.getCurrentTextColor()); // a new account's font size is marked
        tap(main, "OnBoardingNineFrag", R.id.btn_finish_mapping);

        // The server is queried only after progress reaches 8, so its reply already holds the
        // saved choices.
        TestBackend.waitFor(() -> PrefsHelper.getInt2(app, "profile_progress") == 8);
        JSONObject user = serverUser();
        assertEquals("mi", user.getString("km_miles"));
        assertEquals("10", user.getString("average_time_at_stop"));
        assertEquals("waze", user.getString("navigation_app"));
        assertEquals("truck", user.getString("vehicle_type"));
    }
}
