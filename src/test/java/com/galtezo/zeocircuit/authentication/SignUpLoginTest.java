/*
 * Tests the sign-up host, LoginSignupActivity, against the local test backend. Most tests begin
 * with openSignUpForm, which marks the intro as seen and opens the e-mail registration form. They
 * move between screens by fragment tag through screen, which waits for the tagged fragment and
 * returns its view. A landing on home is checked by the next started activity being MainActivity,
 * and account state by values in PrefsHelper. page and logsIn reach the server directly: page as a
 * browser fetch of the password-reset web page, logsIn through TestBackend.post to the login
 * endpoint.
 */
package com.galtezo.zeocircuit.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** The sign-up host, e-mail sign-up and login against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SignUpLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The start-up screen (intro already seen), with the e-mail sign-up form opened from it. */
    private LoginSignupActivity openSignUpForm() {
        // The intro test builds the host without this flag and meets IntroV3Fragment first.
        // Setting the flag lets btn_email_signup be clicked straight after setup.
        PrefsHelper.putBoolean(app, "app_intro", true);
        LoginSignupActivity host = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        host.findViewById(R.id.btn_email_signup).performClick();
        return host;
    }

    private static View screen(LoginSignupActivity host, String tag) {
        // Fragment transactions can commit after the click that started them, so the tag is polled
        // before requireView, which throws on a fragment with no view.
        TestBackend.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return host.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void newUserSignsUpWithEmailAndLandsOnHome() {
        LoginSignupActivity host = openSignUpForm();
        // nanoTime gives each run its own address, so repeated runs against the same server do not
        // collide on an account that already exists.
        String email = "new" + System.nanoTime() + "@example.com";
        View form = screen(host, "RegistrationFragment");
        type(form, R.id.edt_email, email);
        type(form, R.id.edt_password, TestBackend.PASSWORD);
        type(form, R.id.edt_confirm_password, TestBackend.PASSWORD);
        // performClick toggles the box through its own click handling, so the form sees the change
        // just as it would from a user's tap.
        form.findViewById(R.id.check_box).performClick();
        form.findViewById(R.id.btn_signup).performClick();

        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsHelper.getBoolean2(app, "is_login"));
        assertEquals(email, PrefsHelper.getString2(app, "email"));
        // A positive user_id shows that the server's reply was stored, not just the login flag.
        assertTrue(PrefsHelper.getLong(app, "user_id") > 0);
    }

    // The form filled from the passwords up, e-mail last: the sign-up button turns on once it is complete.
    @Test
    public void signUpButtonTurnsOnWhenTheEmailIsTypedLast() {
        View form = screen(openSignUpForm(), "RegistrationFragment");
        type(form, R.id.edt_password, TestBackend.PASSWORD);
        type(form, R.id.edt_confirm_password, TestBackend.PASSWORD);
        // The button is still disabled with both passwords typed and no e-mail. The next assertion
        // shows the form is re-checked when the e-mail changes too, not only when the password
        // fields do.
        assertFalse(form.findViewById(R.id.btn_signup).isEnabled());
        type(form, R.id.edt_email, "last" + System.nanoTime() + "@example.com");
        assertTrue(form.findViewById(R.id.btn_signup).isEnabled());
    }

    @Test
    public void loginRefusesAWrongPasswordWithTheServersMessageThenLetsTheRightOneIn() {
        String email = TestBackend.signedUpUser(app);
        LoginSignupActivity host = openSignUpForm();
        // txt_already_signup moves the host from the registration form to LoginFragment.
        screen(host, "RegistrationFragment").findViewById(R.id.txt_already_signup).performClick();
        View login = screen(host, "LoginFragment");
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtPassword, "Wrong#2024");
        login.findViewById(R.id.btnLogin).performClick();

        // The snackbar text view exists only after the server's refusal has come back, so its
        // appearance is the condition the test waits on.
        TestBackend.waitFor(() -> login.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("The email or password is incorrect",
                ((TextView) login.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // A null next activity shows that the refused login started nothing.
        assertNull(shadowOf(host).getNextStartedActivity());

        // The same login view is reused for the second attempt; only the password field changes.
        type(login, R.id.edtPassword, TestBackend.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // A login on a new phone knows no route (LoginSignupActivity.clearSessionData): Home opens the account's started, unfinished one.
    @Test
    public void loginOnANewPhoneOpensTheStartedRoute() throws Exception {
        TestBackend.signedUpUser(app);
        // The route carries one stop, route_start_flag true, and the user's auth token, which is
        // read before clearSessionData runs.
        JSONObject route = new JSONObject().put("route_name", "Started").put("route_start_flag", true).put("auth_token", PrefsHelper.getString2(app, "auth_token"))
                .put("stops", new JSONArray().put(new JSONObject().put("id", -1).put("address", "1 Test Street").put("latitude", 51.51).put("longitude", -0.12)));
        // The id the server assigns is read from data.route.id; it is the value Home must later
        // store as latest_route_id.
        long id = new JSONObject(TestBackend.post("delivery_app", route)).getJSONObject("data").getJSONObject("route").getLong("id");
        LoginSignupActivity.clearSessionData(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Home loads the route asynchronously, so the test polls the preference until it holds
        // that id.
        TestBackend.waitFor(() -> PrefsHelper.getLong(app, "latest_route_id") == id);
    }

    @Test
    public void introShowsOnceThenTheSignUpChoices() {
        LoginSignupActivity first = Robolectric.buildActivity(LoginSignupActivity.class).setup().get();
        // lin_skip ends the intro. The host starts a new LoginSignupActivity and finishes itself,
        // so both the started intent and isFinishing are checked.
        screen(first, "IntroV3Fragment").findViewById(R.id.lin_skip).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginSignupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // A second host built from that intent must show StartUpV3Fragment.
        screen(Robolectric.buildActivity(LoginSignupActivity.class, next).setup().get(), "StartUpV3Fragment");
    }

    /** A page of the local server (a form posted when given), as a browser fetches it. */
    private static String page(String url, String form) throws Exception {
        // With form null the request is a plain GET. With a form, setDoOutput makes
        // HttpURLConnection send a POST with the url-encoded body. getInputStream throws an
        // IOException on an error status, and the method's throws clause passes that on.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static boolean logsIn(String email, String password) throws Exception {
        // getBoolean throws if the reply lacks "status", so a malformed reply fails the test
        // instead of counting as a refused login.
        return new JSONObject(TestBackend.post("auth/login", new JSONObject().put("email", email).put("password", password))).getBoolean("status");
    }

    // The mail carries a link to the server's page, which sets the new password once: it logs in, the old one no more.
    @Test
    public void forgottenPasswordMailsALinkWhosePageSetsTheNewPasswordAndGoesBackToLogin() throws Exception {
        String email = TestBackend.signedUpUser(app);
        LoginSignupActivity host = openSignUpForm();
        screen(host, "RegistrationFragment").findViewById(R.id.txt_already_signup).performClick();
        screen(host, "LoginFragment").findViewById(R.id.tvForgot).performClick();
        View forgot = screen(host, "ForgotPasswordFragment");
        type(forgot, R.id.edtEmail, email);
        forgot.findViewById(R.id.btn_submit).performClick();

        // The forgot-password fragment is gone once the request has been handled, so waiting for
        // its tag to vanish waits for the server's answer.
        TestBackend.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("ForgotPasswordFragment") == null);
        assertEquals("A password reset link was sent to " + email, ShadowToast.getTextOfLatestToast());
        // outbox is the server's record of sent mail; its last entry is the reset mail just
        // requested.
        List<Map<String, Object>> outbox = TestBackend.store("table", "outbox");
        assertEquals(email, outbox.get(outbox.size() - 1).get("to"));
        assertEquals("Password reset", outbox.get(outbox.size() - 1).get("subject"));
        // The lazy ".*?" keeps the first token that starts with "http", and "\S+" ends it at the
        // next whitespace; the rest of the body is dropped.
        String link = ((String) outbox.get(outbox.size() - 1).get("body")).replaceFirst("^.*?(http\\S+).*$", "$1");
        assertTrue(page(link, null).contains("name=\"password\""));
        // %23 is the url-encoded '#', so the password that gets set is Depot#2025, the one logsIn
        // uses below.
        assertTrue(page(link, "password=Depot%232025&password_confirmation=Depot%232025").contains("Your password is changed"));
        // The same link posted a second time is refused, which shows the link works only once.
        assertTrue(page(link, "password=Again%232026&password_confirmation=Again%232026").contains("wrong, used or expired"));
        assertTrue(logsIn(email, "Depot#2025"));
        // After the reset, the sign-up password TestBackend.PASSWORD no longer logs in.
        assertFalse(logsIn(email, TestBackend.PASSWORD));
    }
}
