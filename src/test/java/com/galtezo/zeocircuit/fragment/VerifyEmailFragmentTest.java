/*
 * Sets up a signed-up account whose industry is already saved, runs the splash so its first-launch
 * work is done, then starts MainActivity and waits for the VerifyEmailFragment sheet. The test
 * then walks the sheet's steps in order: send a code, refuse a wrong one, accept the right one.
 * The code is taken from the server's outbox table via TestBackend.store, and the end state is
 * confirmed by a direct HTTP call to the server. Taps go through a local helper that also runs the
 * main looper, so each step's posted work is done before the next is checked.
 */
package com.galtezo.zeocircuit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.SplashActivity;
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
import java.util.List;
import java.util.Map;
import java.time.Duration;

/** The e-mail verification sheet that the home screen opens for an unverified account. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailFragmentTest {

    /**
     * The same application instance serves the prefs reads, the permission grants and the sign-up.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * After the click the main looper is advanced 100 ms, so work the click posts runs before the
     * caller checks the view.
     */
    private static void tap(View sheet, int id) {
        sheet.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void mailedCodeVerifiesTheAddressAfterAWrongOneIsRefused() throws Exception {
        // The helper signs an account up and returns its e-mail, which the sheet should show
        // prefilled.
        String email = TestBackend.signedUpUser(app);
        // The account gave its industry at sign-up, so the home start does not ask its employment first.
        TestBackend.post("user/save_industry", new JSONObject().put("employer_job", "Courier").put("auth_token", PrefsHelper.getString2(app, "auth_token")));
        // The start-up popups wait until the language is chosen, which the splash does on the first launch.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Waiting for the splash's next started activity marks its first launch as done;
        // Robolectric records that start but does not open MainActivity, so it is built below.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sheet is shown some time after start-up, so it is polled for by tag.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("VerifyEmailFragment") != null);
        VerifyEmailFragment sheet = (VerifyEmailFragment) main.getSupportFragmentManager().findFragmentByTag("VerifyEmailFragment");
        View view = sheet.requireView();
        assertEquals(email, ((EditText) view.findViewById(R.id.edt_email)).getText().toString());

        // With no code field shown yet, this first tap asks the server to mail a code and reveals
        // the code entry area.
        tap(view, R.id.btn_verify);
        TestBackend.waitFor(() -> view.findViewById(R.id.relativeOtp).getVisibility() == View.VISIBLE);
        TextView message = view.findViewById(R.id.txt_message);
        assertEquals("We sent a code to " + email, message.getText().toString());
        List<Map<String, Object>> outbox = TestBackend.store("table", "outbox");
        // The newest outbox entry is the mail this tap produced.
        String mail = (String) outbox.get(outbox.size() - 1).get("body");
        // The code is taken as the last six characters of the mail body.
        String code = mail.substring(mail.length() - 6);

        ((EditText) view.findViewById(R.id.edt_otp)).setText(code.equals("000000") ? "111111" : "000000");
        // The wrong code always differs from the real one: "111111" when the real code is
        // "000000", else "000000".
        tap(view, R.id.btn_verify);
        TestBackend.waitFor(() -> message.getText().toString().equals("The code is wrong or has expired"));

        ((EditText) view.findViewById(R.id.edt_otp)).setText(code);
        tap(view, R.id.btn_verify);
        // Success is seen as the sheet leaving the fragment manager.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("VerifyEmailFragment") == null);
        // The account is read straight from the server at TestBackend.start(), so the check does
        // not rest on what the app keeps locally.
        String reply = new String(new URL(TestBackend.start() + "user/user_details?auth_token="
                + PrefsHelper.getString2(app, "auth_token")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(new JSONObject(reply).getJSONObject("data").getJSONObject("user").getBoolean("is_verified"));
    }
}
