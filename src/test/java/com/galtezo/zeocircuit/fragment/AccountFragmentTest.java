/*
 * Tests for the account tab, together with helpers other test classes reuse: a raw HTTP client for
 * the local server, a signed-up MainActivity, a tap that runs the main looper, and waits for list
 * rows, fragments and started activities. A test usually calls signedUpMain, drives views on the
 * screen, and then checks the server through http and the session through PrefsHelper. The static
 * email is shared state: signedUpMain overwrites it on each call, and the tests read it later to
 * log in or to compare fields. Most waits go through TestBackend.waitFor, which polls until a
 * condition holds.
 */
package com.galtezo.zeocircuit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.LoginSignupActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.Predicate;
import java.time.Duration;

/** The account tab: edit profile, logout, delete account, and the end of a session on a 401 reply. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    /** A request to the local server (form fields, or none), with the session of the app's preferences unless the path names one. */
    public static JSONObject http(String method, String path, String form) throws Exception {
        // The session token is appended unless the path already names one, with the separator
        // chosen by whether a query exists: "user/user_details" gets "?auth_token=…", while a path
        // containing "?" gets "&auth_token=…". The token is read from the preferences at call
        // time, so it is the app's current session.
        String token = path.contains("auth_token=") ? "" : (path.contains("?") ? "&" : "?") + "auth_token=" + PrefsHelper.getString2(RuntimeEnvironment.getApplication(), "auth_token");
        // TestBackend.start() supplies the base URL of the local server, and the path is appended
        // to it as given.
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + path + token).openConnection();
        c.setRequestMethod(method);
        // A null form sends no body; otherwise the form is written as given, so callers must
        // encode its values themselves.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection's getInputStream throws for an error status, so only replies with a
        // success status can be parsed here; the failed login at the end of the delete test is
        // read this way, so it must carry one.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Set by signedUpMain and read by the tests after it; each call replaces the previous value.
     */
    static String email;

    /** MainActivity of a newly signed-up user who has answered the industry question. */
    public static MainActivity signedUpMain() {
        // Turning off show_industry keeps the industry question from opening over Home when
        // MainActivity starts.
        email = TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), "show_industry", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static AccountFragment openAccountTab(MainActivity main) {
        // The profile tab's click adds the fragment under the tag looked up next; the wait then
        // holds until the fragment has loaded its user, which the returned fields rely on.
        main.findViewById(R.id.linear_profile).performClick();
        AccountFragment account = (AccountFragment) main.getSupportFragmentManager().findFragmentByTag("AccountFragment");
        TestBackend.waitFor(() -> account.user != null);
        return account;
    }

    /** Taps a view; Butterknife takes the next tap once the main looper has run. */
    public static void tap(View view) {
        view.performClick();
        // idleFor advances the clock by 100 ms, so tasks posted with a delay also run, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at a position of a list as the screen lays it out, once the list is scrolled to it as a user would. */
    public static View row(RecyclerView list, int position) {
        // Scrolling makes the RecyclerView bind the row; the wait then also requires a laid-out
        // height, so clicks land on a measured view.
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && list.findViewHolderForAdapterPosition(position).itemView.getHeight() > 0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a text (such as a snackbar's) is on the screen. */
    public static boolean shownText(MainActivity main, String text) {
        // findViewsWithText matches any view whose text contains the given text, ignoring case, so
        // a partial text is enough.
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * The cast is unchecked: a caller that assigns the fragment to the wrong type gets a
     * ClassCastException at that assignment, not here.
     */
    public static <T extends Fragment> T shown(FragmentManager fragments, String tag) {
        TestBackend.waitFor(() -> fragments.findFragmentByTag(tag) != null);
        return (T) fragments.findFragmentByTag(tag);
    }

    /** The first activity the screen starts that matches, once it has started (a permission request may come first). */
    public static Intent started(MainActivity main, Predicate<Intent> which) {
        // A one-element array lets the polling lambda store its result.
        Intent[] found = new Intent[1];
        TestBackend.waitFor(() -> {
            // Activities are drained in the order they started: non-matching ones are consumed and
            // dropped, so a later call will not see them, and the loop stops at the first match or
            // when none is left.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(main).getNextStartedActivity()) {
                found[0] = which.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void assertBackAtSignUp(MainActivity main) {
        // Ending the session means both a start of LoginSignupActivity and cleared preferences:
        // is_login false and the auth token emptied.
        started(main, next -> next.getComponent() != null && next.getComponent().getClassName().equals(LoginSignupActivity.class.getName()));
        assertFalse(PrefsHelper.getBoolean2(main, "is_login"));
        assertEquals("", PrefsHelper.getString2(main, "auth_token"));
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheAccountTab() throws Exception {
        MainActivity main = signedUpMain();
        AccountFragment account = openAccountTab(main);
        account.txt_edit_profile.performClick();
        ProfileFragment profile = shown(main.getSupportFragmentManager(), "ProfileFragment");
        ((EditText) profile.getView().findViewById(R.id.edtFirstName)).setText("Ann");
        ((EditText) profile.getView().findViewById(R.id.edtLastName)).setText("Lee");
        profile.getView().findViewById(R.id.btnUpdate).performClick();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ProfileFragment") == null);
        // The account tab shows the name with something before the first name, so only the ending
        // " Ann" is checked.
        assertTrue(account.txtUserName.getText().toString().endsWith(" Ann"));
        // The server joins first and last name into one name, "Ann Lee".
        assertEquals("Ann Lee", http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getString("name"));
    }

    // The edit profile screen recreated by the system (rotation, process restore) still shows the user's details.
    @Test
    public void recreatedProfileStillShowsTheUser() throws Exception {
        MainActivity main = signedUpMain();
        openAccountTab(main).txt_edit_profile.performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        // TestBackend.recreate replaces the fragment under the same tag; the email field must be
        // filled again after that.
        ProfileFragment recreated = TestBackend.recreate(fragments, shown(fragments, "ProfileFragment"), "ProfileFragment");
        assertEquals(email, ((EditText) recreated.getView().findViewById(R.id.edt_email)).getText().toString());
    }

    // The profile picture's camera choice opens the camera.
    @Test
    public void profilePictureCameraChoiceOpensTheCamera() {
        MainActivity main = signedUpMain();
        openAccountTab(main).txt_edit_profile.performClick();
        // The picture tap opens a chooser dialog; the next line takes its camera choice.
        tap(shown(main.getSupportFragmentManager(), "ProfileFragment").getView().findViewById(R.id.imgProfile));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCamera).performClick();
        // The camera is started for a result, so the captured picture can come back to the screen.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    // Profile > Download lists the offline map the app saved in files/MyDownload; its row opens it in a viewer.
    @Test
    public void downloadsListTheSavedMapAndOpenIt() {
        MainActivity main = signedUpMain();
        // Tapping the download-map button first saves the map into files/MyDownload, so the
        // downloads list has an entry.
        tap(main.findViewById(R.id.relative_download_map));
        tap(openAccountTab(main).getView().findViewById(R.id.lin_downloads));
        MyDownloadsFrag downloads = shown(main.getSupportFragmentManager(), "MyDownloadsFrag");
        // Row 1, not row 0, is the saved map's row in this list.
        tap(row(downloads.getView().findViewById(R.id.rec_downloads), 1));
        // The file is opened through a chooser, which wraps the ACTION_VIEW intent in
        // EXTRA_INTENT, so the predicate and the result both unwrap it.
        Intent open = started(main, next -> next.getParcelableExtra(Intent.EXTRA_INTENT) != null
                && Intent.ACTION_VIEW.equals(((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared through the app's FileProvider as a content URI, not as a file path.
        assertEquals("content://com.galtezo.zeocircuit.fileprovider/files/MyDownload/route_map.png", open.getData().toString());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToSignUp() throws Exception {
        MainActivity main = signedUpMain();
        openAccountTab(main).getView().findViewById(R.id.card_logout).performClick();
        // The logout asks for confirmation in a dialog, and its Yes ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertBackAtSignUp(main);
    }

    @Test
    public void deletedAccountIsGoneFromTheServerAndTheAppSignsOut() throws Exception {
        MainActivity main = signedUpMain();
        openAccountTab(main).getView().findViewById(R.id.lin_password).performClick();
        AccountSettings settings = shown(main.getSupportFragmentManager(), "AccountSettings");
        settings.getView().findViewById(R.id.delete_account).performClick();
        DeleteAccountBottomFragment delete = shown(main.getSupportFragmentManager(), "DeleteAccountBottomFragment");
        // "Other" needs a note: without one nothing is sent.
        tap(delete.txt_reason_8);
        // With "Other" picked and no note, the submit only shows the please-select-reason toast
        // and sends nothing.
        tap(delete.getView().findViewById(R.id.btn_yes));
        assertEquals(main.getString(R.string.please_select_reason), ShadowToast.getTextOfLatestToast());
        tap(delete.txt_reason_3);
        // A listed reason needs no note, so this submit deletes the account.
        delete.getView().findViewById(R.id.btn_yes).performClick();
        assertBackAtSignUp(main);
        // Logging in with the old credentials is refused afterwards, which shows the account is
        // gone from the server.
        assertEquals("The email or password is incorrect", http("POST", "auth/login", "email=" + email + "&password=" + TestBackend.PASSWORD).getString("message"));
    }

    // The change-password reply says what happened, which the app shows.
    @Test
    public void changedPasswordIsConfirmed() throws Exception {
        MainActivity main = signedUpMain();
        openAccountTab(main).getView().findViewById(R.id.lin_password).performClick();
        AccountSettings settings = shown(main.getSupportFragmentManager(), "AccountSettings");
        tap(settings.getView().findViewById(R.id.password));
        View sheet = shown(main.getSupportFragmentManager(), "ChangePasswordFragment").getView();
        ((EditText) sheet.findViewById(R.id.edt_old_password)).setText(TestBackend.PASSWORD);
        ((EditText) sheet.findViewById(R.id.edtPassword)).setText("Newer#2025");
        ((EditText) sheet.findViewById(R.id.edtConfirmPassword)).setText("Newer#2025");
        sheet.findViewById(R.id.btn_submit).performClick();
        // Polls until the toast shows the server's own message, since the reply comes back
        // asynchronously.
        TestBackend.waitFor(() -> "Your password is changed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void replyOf401EndsTheSessionOnceTheUserConfirms() throws Exception {
        MainActivity main = signedUpMain();
        // The same account signs in on another device, so this device's login token is refused.
        http("POST", "auth/login", "email=" + email + "&password=" + TestBackend.PASSWORD);
        main.findViewById(R.id.linear_profile).performClick();
        // The 401 is handled only after the user confirms in an AlertDialog, so the test waits for
        // it to show and presses its positive button.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertBackAtSignUp(main);
    }
}
