/*
 * Launch screen that plays a Lottie animation and then walks through a fixed chain before leaving:
 * location permission, then notification permission on Android 13 and later, then a one-time
 * default language, then MainActivity or LoginSignupActivity depending on the stored login flag.
 * Alongside this, onCreate stores the device id and passes any "deeplink_uri" extra to Firebase
 * Dynamic Links, saving the resolved link as "pending_deeplink". onStart opens a Branch session
 * and posts UTM values to the server when the opening link names a source. Each permission step
 * either moves on, retries, or shows a dialog whose buttons open app settings or finish the
 * activity, and coming back from settings restarts the chain at location.
 */
package com.galtezo.zeocircuit;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.galtezo.zeocircuit.helper.ActivityStyler;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import androidx.core.content.ContextCompat;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import androidx.core.app.ActivityCompat;
import io.branch.indexing.BranchUniversalObject;
import androidx.appcompat.app.AppCompatActivity;
import io.branch.referral.util.LinkProperties;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; startSplashAnimation uses it, so binding must happen
     * before that call.
     */
    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the launcher brings an existing task forward, this extra splash instance closes at
        // once instead of replaying the flow; super.onCreate still runs first because an activity
        // must call it even when it finishes right away.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        AppConstant.initActivity(this);
        // The text-size style is applied before super.onCreate and setContentView so the inflated
        // views pick it up.
        getTheme().applyStyle(PrefsHelper.getTextSize(this, "font_size").getResId(), true);
        super.onCreate(savedInstanceState);

        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The ANDROID_ID is written again on every fresh launch, overwriting any earlier
        // "device_id" value.
        PrefsHelper.putString(getApplicationContext(), "device_id", android_id);

        setContentView(R.layout.activity_splash);

        ActivityStyler.applyDefaultBarColors(this);

        // Must follow setContentView, because binding looks up animation_view in the inflated
        // layout.
        ButterKnife.bind(this);

        handleDeepLink();

        // The first run sets "moengage_install" to true; after that the condition is false and
        // nothing changes.
        if (!PrefsHelper.getBoolean2(getApplicationContext(), "moengage_install")) {
            PrefsHelper.putBoolean(getApplicationContext(), "moengage_install", true);
        }

        // Only attaches the end listener; nothing in this class starts playback, so the permission
        // chain starts only when the view finishes its animation.
        startSplashAnimation();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("splash_screen", bundle);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Update the Intent that started this Activity
        // so that the data can be found later if the Activity is relaunched by the system.
        setIntent(intent);

        // setIntent above must run first, because handleDeepLink reads its extra from getIntent().
        handleDeepLink();

        // Only an extra that is present and true re-initialises Branch; reInit is used because
        // onStart has already started a session.
        if (intent != null && intent.hasExtra("branch_force_new_session") && intent.getBooleanExtra("branch_force_new_session", false)) {
            Branch.sessionBuilder(SplashActivity.this).withCallback(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error != null) {
                        Log.e("Branch", error.getMessage());
                    } else if (referringParams != null) {
                        Log.i("Branch", referringParams.toString());
                    }
                }
            }).reInit();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the settings screen; withData passes the
        // launch Uri so Branch can resolve the link that opened the app.
        Branch.sessionBuilder(this).withCallback(new Branch.BranchUniversalReferralInitListener() {
            @Override
            public void onInitFinished(BranchUniversalObject contentItem, LinkProperties linkData, BranchError error) {
                if (error != null) {
                    Log.e("Branch", "Branch init failed: " + error.getMessage());
                    return;
                }
                Log.i("Branch", "Branch init success!");
                if (linkData != null) {
                    String medium = linkData.getMedium();
                    String source = linkData.getSource();
                    String campaign = linkData.getCampaign();
                    // Report the campaign that brought the user in
                    if (source != null && !source.isEmpty() && AppConstant.isOnline(getApplicationContext())) {
                        try {
                            JSONObject utmParams = new JSONObject();
                            utmParams.put("utm_medium", medium);
                            utmParams.put("utm_source", source);
                            utmParams.put("utm_campaign", campaign);
                            new ApiRequestDispatcher(390, SplashActivity.this, false)
                                    .sendPostJson(getApplicationContext(), ApiEndpoints.utmTrackingUrl, utmParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (contentItem != null) {
                    Log.i("Branch", "Metadata: " + contentItem.getMetadata().toJson());
                }
            }
        }).withData(getIntent().getData()).init();
    }

    /**
     * Reads the link from a "deeplink_uri" extra, not from the intent data, and resolves it
     * asynchronously; the success listener is scoped to this activity, so it is removed when the
     * activity stops.
     */
    public final void handleDeepLink() {
        try {
            if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getString("deeplink_uri") == null) {
                return;
            }

            Uri data = Uri.parse(getIntent().getExtras().getString("deeplink_uri"));
            FirebaseDynamicLinks.getInstance().getDynamicLink(data)
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                            if (pendingDynamicLinkData == null) {
                                return;
                            }

                            // Get deep link from result (may be null if no link is found)
                            Uri deepLink = pendingDynamicLinkData.getLink();

                            if (deepLink == null) {
                                return;
                            }

                            // Offer links get extra handling first, but every resolved link, offer
                            // or not, is then stored as "pending_deeplink".
                            if (deepLink.toString().contains("offer_link")) {
                                AppConstant.handleOfferLink(SplashActivity.this, deepLink, pendingDynamicLinkData);
                            }

                            PrefsHelper.putString(getApplicationContext(), "pending_deeplink", deepLink.toString());
                        }
                    });

        } catch (Exception error) {
            // Failures are only printed, so the splash flow continues without a deep link.
            error.printStackTrace();
        }
    }

    public final void startSplashAnimation() {
        animation_view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the animation is the only place this class starts the permission
                // chain.
                requestLocationPermissions();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * guest_login is always written as the inverse of is_login, and finish removes the splash from
     * the back stack, so Back doesn't return here.
     */
    public final void navigateToNextScreen() {
        if (PrefsHelper.getBoolean2(getApplicationContext(), "is_login")) {
            PrefsHelper.putBoolean(getApplicationContext(), "guest_login", false);
        } else {
            PrefsHelper.putBoolean(getApplicationContext(), "guest_login", true);
        }
        if (PrefsHelper.getBoolean2(getApplicationContext(), "is_login")) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginSignupActivity.class);
            startActivity(intent);
        }
        finish();
    }

    public final void initLanguageAndNavigate() {
        // The default language is chosen only once. The device language is lowercased and must
        // equal a list entry exactly, otherwise "en" is kept. For example, "fr" is stored when
        // "fr" is in language_code_list, and a language missing from the list stores "en".
        SharedPreferences sharedPref = getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        boolean isMyPrefSet = sharedPref.getBoolean(AppConstant.LANGUAGE_SET_KEY, false);
        if (!isMyPrefSet) {
            List<String> languages = Arrays.asList(getResources().getStringArray(R.array.language_code_list));
            String defaultLanguage = "en"; // fallback

            for (int i = 0; i < languages.size(); i++) {
                if (Locale.getDefault().getLanguage().toLowerCase().equals(languages.get(i))) {
                    defaultLanguage = languages.get(i);
                    break;
                }
            }

            // Each apply writes in the background; once the flag is true, later launches skip this
            // block and keep the stored language.
            SharedPreferences.Editor sharedPreferencesEdit = sharedPref.edit();
            sharedPreferencesEdit.putString("language_pref", defaultLanguage).apply();
            sharedPreferencesEdit.putBoolean(AppConstant.LANGUAGE_SET_KEY, true).apply();
            navigateToNextScreen();
        } else {
            navigateToNextScreen();
        }
    }

    /**
     * openAppSettings uses 101 for both dialogs, so onActivityResult sees 102 only if some other
     * caller starts an activity with it; requestPermissions does use 102.
     */
    private static final int REQUEST_CODE_NOTIFICATIONS = 102;
    private static final int REQUEST_CODE_LOCATIONS = 101;

    // Request notification permission
    public final void requestNotificationPermission() {
        // On API 33 and later there are three outcomes: already granted continues, a previous
        // denial shows the dialog, and otherwise the system prompt appears and its answer arrives
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String permission = Manifest.permission.POST_NOTIFICATIONS;
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                initLanguageAndNavigate();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showNotificationPermissionDeniedDialog();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_NOTIFICATIONS);
            }
        } else {
            // No permission needed below Android 13
            initLanguageAndNavigate();
        }
    }

    // Location Permission Request with Dexter
    public final void requestLocationPermissions() {
        // Either location permission is enough to continue. The check below only retries when
        // both are missing.
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Grant state is read again directly rather than taken from the report, so
                        // granting only coarse location is enough to reach the notification step.
                        if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                showLocationPermissionDeniedDialog(); // Offer to open the settings
                            } else {
                                // Denied but not permanently: the request is made again at once,
                                // so the prompt keeps reappearing until the user grants one
                                // permission or blocks it permanently.
                                requestLocationPermissions(); // Retry
                            }
                        } else {
                            requestNotificationPermission(); // Proceed to next permission
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // The token must be continued or cancelled; without this call Dexter waits
                        // and onPermissionsChecked never runs.
                        permissionToken.continuePermissionRequest(); // Continue without showing a rationale
                    }
                })
                .check();
    }

    // Handle activity results for app settings
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from app settings carries REQUEST_CODE_LOCATIONS, so the chain restarts at
        // location even when the dialog was about notifications; other codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOCATIONS:
                requestLocationPermissions();
                break;
            case REQUEST_CODE_NOTIFICATIONS:
                requestNotificationPermission();
                break;
        }
    }

    // Handle permission grant results
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the notification step goes through requestPermissions here, because location
        // results come back through Dexter's listener.
        if (requestCode == REQUEST_CODE_NOTIFICATIONS) {
            // An empty result array, as when the request is interrupted, counts as a denial and
            // shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLanguageAndNavigate(); // Permission granted
            } else {
                showNotificationPermissionDeniedDialog(); // Permission denied
            }
        }
    }

    // Dialog for notifications when denied
    public final void showNotificationPermissionDeniedDialog() {
        // Skips showing a window for an activity that is already going away.
        if (isFinishing()) return;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog can't be cancelled, so the user must choose Settings or Cancel, and Cancel
        // finishes the splash with no next screen.
        dialog.setCancelable(false);
        // The popup layout is reused and must contain txt_message, cancel_btn and ok_btn, or the
        // calls below fail on null views.
        dialog.setContentView(R.layout.bottom_popup_image_upload);

        TextView msg_text = dialog.findViewById(R.id.txt_message);
        Button cancel_btn = dialog.findViewById(R.id.cancel_btn);
        Button ok_btn = dialog.findViewById(R.id.ok_btn);
        ok_btn.setText(getResources().getString(R.string.settings));
        msg_text.setText(getResources().getString(R.string.allow_message) + " "
                + getResources().getString(R.string.notifications));

        ok_btn.setOnClickListener(view -> {
            dialog.dismiss();
            openAppSettings();
        });
        cancel_btn.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

    // Dialog for location when permanently denied
    private void showLocationPermissionDeniedDialog() {
        // Same layout, buttons and behaviour as the notification dialog; only the message differs.
        if (isFinishing()) return;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.bottom_popup_image_upload);

        TextView msg_text = dialog.findViewById(R.id.txt_message);
        Button cancel_btn = dialog.findViewById(R.id.cancel_btn);
        Button ok_btn = dialog.findViewById(R.id.ok_btn);
        ok_btn.setText(getResources().getString(R.string.settings));
        msg_text.setText(getResources().getString(R.string.allow_message) + " "
                + getResources().getString(R.string.location));

        ok_btn.setOnClickListener(view -> {
            dialog.dismiss();
            openAppSettings();
        });
        cancel_btn.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }

    // Open app settings for user to enable permissions manually
    private void openAppSettings() {
        // Opens this app's system details page; the result code is not checked, and
        // onActivityResult treats any return as a cue to check permissions again from location
        // onward.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_LOCATIONS);
    }

}
