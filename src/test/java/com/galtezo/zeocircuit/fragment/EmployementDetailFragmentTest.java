package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.shown;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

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

/** The questions of the home start, each asked while the account has not answered it. */
@RunWith(RobolectricTestRunner.class)
public class EmployementDetailFragmentTest {

    /** The screens of the app opened anew, as after a restart. */
    private static FragmentManager restart() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
    }

    @Test
    public void ratingThenEmploymentAreAskedUntilAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signedUpUser(app);
        // The start-up questions wait until a language is chosen, which the splash does on the first launch.
        app.getSharedPreferences("LANGUAGE_SETTING", 0).edit().putBoolean("is_language_setting", true).apply();
        String token = PrefsHelper.getString2(app, "auth_token");
        long route = new JSONObject(TestBackend.post("delivery_app", new JSONObject().put("route_name", "Done").put("auth_token", token)))
                .getJSONObject("data").getJSONObject("route").getLong("id");
        TestBackend.post("delivery_app/update_route_end", new JSONObject().put("route_id", route).put("auth_token", token));

        // The first finished route asks for a rating.
        restart();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        tap(rating.findViewById(R.id.cancel_img));

        // Then the employment, as no industry was given at sign-up; once answered, the e-mail verification comes next.
        EmployementDetailFragment employment = shown(restart(), "EmployementDetailFragment");
        tap(row(employment.rec_reason, 1).findViewById(R.id.txt_chip_title));
        tap(employment.getView().findViewById(R.id.btnsubmit));
        TestBackend.waitFor(() -> !employment.isAdded());
        shown(restart(), "VerifyEmailFragment");
    }
}
