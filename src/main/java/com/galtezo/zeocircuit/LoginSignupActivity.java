package com.galtezo.zeocircuit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.authentication.StartUpV3Fragment;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.introFlow.IntroV3Fragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.UserSessionStore;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.Arrays;

/**
 * Host of the start-up and sign-up screens. The intro slides come first until "app_intro" is set,
 * then StartUpV3Fragment with Google, Facebook and e-mail sign-up; RegistrationFragment and
 * LoginFragment open on top of it. A successful login or sign-up reply stores the session and
 * moves on to MainActivity.
 */
public class LoginSignupActivity extends AppCompatActivity {

    public static final int GOOGLE_SIGN_IN_REQUEST = 9001;

    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger facebookLogger;
    public GoogleSignInClient googleSignInClient;
    public CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTheme().applyStyle(PrefsHelper.getTextSize(this, "font_size").getResId(), true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_signup);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());

        // The first screen is not put on the back stack, so Back from it leaves the app.
        if (savedInstanceState == null) {
            Fragment first = PrefsHelper.getBoolean2(this, "app_intro") ? new StartUpV3Fragment() : new IntroV3Fragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, first, first.getClass().getSimpleName()).commit();
        }
    }

    public void logFirebaseEvent(String name, Bundle params) {
        firebaseAnalytics.logEvent(name, params);
    }

    public void logFacebookEvent(String name, Bundle params) {
        facebookLogger.logEvent(name, params);
    }

    /**
     * Called after the new user is stored: what an earlier account or a guest left behind goes.
     */
    public void clearSessionData() {
        clearSessionData(this);
    }

    /**
     * Drops the local route data of an earlier session and marks the session as a real login. The
     * stored user and tokens are kept.
     */
    public static void clearSessionData(Context context) {
        DbHelper.getInstance(context).clearAllRoutes();
        PrefsHelper.putLong(context, "latest_route_id", 0L);
        PrefsHelper.putBoolean(context, "guest_login", false);
    }

    /**
     * Starts MainActivity as the only activity of a fresh task.
     */
    public void openMainActivity() {
        openMainActivity(this);
        finish();
    }

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Parses a login reply. Only status true with code 200 counts: the user is stored, the session
     * data of before is cleared and "show_industry" follows the account's ask_industry. The model
     * is returned so the caller can show the server's message otherwise.
     */
    public static StatusModel storeLogin(Context context, String response) {
        StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
        if (statusModel != null && isLoginSuccess(statusModel)) {
            UserModel user = statusModel.getDataModel().getUser();
            UserSessionStore.saveUser(context, user);
            clearSessionData(context);
            PrefsHelper.putBoolean(context, "show_industry", user.getMetadata() != null && user.getMetadata().isAsk_industry());
        }
        return statusModel;
    }

    public static boolean isLoginSuccess(StatusModel statusModel) {
        return statusModel.getStatus() && statusModel.getCode() == 200;
    }

    /**
     * Form fields of the social login request; the server finds or creates the account by them.
     */
    public static RequestParams socialLoginParams(String provider, String socialId, String email, String name) {
        RequestParams params = new RequestParams();
        params.put("provider", provider);
        params.put("social_uniq_id", socialId);
        params.put("email", email == null ? "" : email);
        params.put("name", name == null ? "" : name);
        params.put("role", "customer");
        return params;
    }

    public void signInWithGoogle() {
        // A previous Google session is cleared so the account chooser shows again.
        googleSignInClient.signOut();
        startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN_REQUEST);
    }

    public void loginWithFacebook() {
        callbackManager = startFacebookLogin(this);
    }

    public void sendSocialLogin(RequestParams params) {
        if (AppConstant.isNetworkAvailable(this)) {
            new ApiRequestDispatcher(138, this, true).sendPostWithParams(this, ApiEndpoints.SOCIAL_LOGIN, params);
        }
    }

    /**
     * Hands the social-login fields to the host, LoginSignupActivity or MainActivity (a guest).
     */
    public static void sendSocialLogin(Activity activity, RequestParams params) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).sendSocialLogin(params);
        } else {
            ((LoginSignupActivity) activity).sendSocialLogin(params);
        }
    }

    /**
     * Starts the Facebook login. The returned manager must get the activity results.
     */
    public static CallbackManager startFacebookLogin(Activity activity) {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                sendSocialLogin(activity, socialLoginParams("facebook", loginResult.getAccessToken().getUserId(), "", ""));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
        return callbackManager;
    }

    /**
     * Activity results of the social logins. Without a Google account (cancelled, or no Google
     * Play services) a toast says so and nothing is sent.
     */
    public static void onSocialLoginResult(Activity activity, CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                sendSocialLogin(activity, socialLoginParams("google", account.getId(), account.getEmail(), account.getDisplayName()));
            } catch (ApiException e) {
                Toast.makeText(activity, activity.getResources().getString(R.string.there_is_an_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onSocialLoginResult(this, callbackManager, requestCode, resultCode, data);
    }

    /**
     * Reply of the social login (138).
     */
    public void handleLoginResponse(int requestCode, String response) {
        StatusModel statusModel = storeLogin(this, response);
        if (statusModel == null) {
            return;
        }
        if (isLoginSuccess(statusModel)) {
            Bundle params = new Bundle();
            params.putString("screen_name", "LoginSignupActivity");
            params.putLong("user_id", statusModel.getDataModel().getUser().getUserId());
            logFirebaseEvent("Login", params);
            openMainActivity();
        } else {
            Toast.makeText(this, statusModel.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
