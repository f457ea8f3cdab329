/*
 * Copies a signed-in user's profile and settings from a UserModel into PrefsHelper storage and
 * marks the session as logged in. Most string fields are written only when non-null, so a missing
 * value leaves the earlier stored one in place, while the plain booleans are written on every
 * call. Map style, note visibility and theme are turned into stored codes. When the theme or font
 * size name changes from what was stored before, a matching text size preset is saved as well. The
 * language choice is kept in a separate preferences file.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtezo.zeocircuit.model.UserModel;

public abstract class UserSessionStore {

    public static void saveUser(Context context, UserModel userModel) {
        // The sign-in count and the login flag are written before any null checks, so every call
        // marks the session as logged in.
        PrefsHelper.putLong(context, "sign_in_count", userModel.getSign_in_count());
        PrefsHelper.putBoolean(context, "is_login", true);

        if (userModel.getAuthToken() != null) {
            PrefsHelper.putString(context, "auth_token", userModel.getAuthToken());
        }

        // A user id of 0 counts as absent and leaves any stored id unchanged.
        if (userModel.getUserId() != 0) {
            PrefsHelper.putLong(context, "user_id", userModel.getUserId());
        }

        if (userModel.getEmail() != null) {
            PrefsHelper.putString(context, "email", userModel.getEmail());
        }

        if (userModel.getName() != null) {
            PrefsHelper.putString(context, "name", userModel.getName());
        }
        if (userModel.getUsername() != null) {
            PrefsHelper.putString(context, "username", userModel.getUsername());
        }
        if (userModel.getPhoneNo() != null) {
            PrefsHelper.putString(context, "phone_no", userModel.getPhoneNo());
        }
        if (userModel.getRole() != null) {
            PrefsHelper.putString(context, "role", userModel.getRole());
        }

        if (userModel.getProfile_pic() != null) {
            PrefsHelper.putString(context, "profile_pic", userModel.getProfile_pic());
        }
        if (userModel.getNavigation_app() != null) {
            PrefsHelper.putString(context, AppConstant.NAVIGATION_APP, userModel.getNavigation_app());
        }
        if (userModel.getVehicle_type() != null) {
            PrefsHelper.putString(context, AppConstant.VEHICLE_TYPE, userModel.getVehicle_type());
        }
        if (userModel.getAverage_time_at_stop() != null) {
            PrefsHelper.putString(context, AppConstant.AVERAGE_TIME_AT_STOP, userModel.getAverage_time_at_stop());
        }

        if (userModel.getReferral_code() != null) {
            PrefsHelper.putString(context, AppConstant.REFERRAL_CODE, userModel.getReferral_code());
        }

        if (userModel.getKm_miles() != null) {
            PrefsHelper.putString(context, AppConstant.KM_MILES, userModel.getKm_miles());
        }
        if (userModel.getTime_format() != null) {
            PrefsHelper.putString(context, AppConstant.TIME_FORMAT, userModel.getTime_format());
        }

        if (userModel.getCurrent_login_token() != null) {
            PrefsHelper.putString(context, AppConstant.CURRENT_LOGIN_TOKEN, userModel.getCurrent_login_token());
        }

        // Stored even when false, so this flag always reflects the latest model.
        PrefsHelper.putBoolean(context, "proof_of_delivery", userModel.isProof_of_delivery());

        // "Normal" in any case becomes 0 and any other string becomes 1; a null style leaves the
        // stored code untouched.
        if (userModel.getMap_style() != null) {
            if (userModel.getMap_style().equalsIgnoreCase("Normal")) {
                PrefsHelper.putInt(context, AppConstant.MAP_STYLE, 0);
            } else {
                PrefsHelper.putInt(context, AppConstant.MAP_STYLE, 1);
            }
        }

        // Stored as the strings "Yes" or "No" rather than as a boolean.
        if (userModel.isShow_notes()) {
            PrefsHelper.putString(context, AppConstant.SHOW_STOP_NOTES, "Yes");
        } else {
            PrefsHelper.putString(context, AppConstant.SHOW_STOP_NOTES, "No");
        }

        // Read before the writes below so the later block can compare the old theme and font size
        // name with the new ones.
        String prevFontSizeName = PrefsHelper.getString2(context, "font_size_name");
        String prevTheme = PrefsHelper.getString2(context, AppConstant.APP_THEME);

        // A null or empty font size falls back to "Medium".
        if (userModel.getFont_size() != null && !userModel.getFont_size().isEmpty()) {
            PrefsHelper.putString(context, "font_size_name", userModel.getFont_size());
        } else {
            PrefsHelper.putString(context, "font_size_name", "Medium");
        }

        // Theme codes: "Light" becomes "0", "Dark" becomes "1", and anything else, including null,
        // becomes "2".
        if (userModel.getTheme() != null && userModel.getTheme().equalsIgnoreCase("Light")) {
            PrefsHelper.putString(context, AppConstant.APP_THEME, "0");
        } else if (userModel.getTheme() != null && userModel.getTheme().equalsIgnoreCase("Dark")) {
            PrefsHelper.putString(context, AppConstant.APP_THEME, "1");
        } else {
            PrefsHelper.putString(context, AppConstant.APP_THEME, "2");
        }

        // The metadata values below are written only when the metadata object exists; these first
        // two also need a non-null value.
        if (userModel.getMetadata() != null && userModel.getMetadata().getCustomLocationMessage() != null) {
            PrefsHelper.putString(context, "custom_location_message", userModel.getMetadata().getCustomLocationMessage());
        }
        if (userModel.getMetadata() != null && userModel.getMetadata().getSide_of_road() != null) {
            PrefsHelper.putString(context, "side_of_road", userModel.getMetadata().getSide_of_road());
        }
        if (userModel.getMetadata() != null) {
            PrefsHelper.putLong(context, "buffer_time_min", userModel.getMetadata().getBuffer_time_in_min());
        }
        if (userModel.getMetadata() != null) {
            PrefsHelper.putBoolean(context, "show_unique_id", userModel.getMetadata().isShow_unique_id());
        }
        if (userModel.getMetadata() != null) {
            // favourite_order and fuel_amount have no null check on the value itself, only on the
            // metadata object.
            PrefsHelper.putString(context, "favourite_order", userModel.getMetadata().getFavorite_order());
        }

        if (userModel.getMetadata() != null) {
            PrefsHelper.putString(context, "fuel_amount", userModel.getMetadata().getFuel_per_mi_km_amount());
        }
        if (userModel.getMetadata() != null) {
            PrefsHelper.putBoolean(context, "show_closer_alert", userModel.getMetadata().isShow_closer_alert());
            PrefsHelper.putBoolean(context, "is_my_multiple_sku_on", userModel.getMetadata().isIs_support_multiple_sku());
        }

        // The preset is chosen only when a previous theme or font size name was read and the newly
        // stored theme or font size name differs from the earlier value, ignoring case.
        if ((prevTheme != null && !PrefsHelper.getString2(context, AppConstant.APP_THEME).isEmpty()) || (prevFontSizeName != null && !PrefsHelper.getString2(context, "font_size_name").isEmpty())) {
            if ((!prevTheme.equalsIgnoreCase(PrefsHelper.getString2(context, AppConstant.APP_THEME))) || (!prevFontSizeName.equalsIgnoreCase(PrefsHelper.getString2(context, "font_size_name")))) {
                // The font size name picks Small, Medium or Large, and an empty name counts as
                // Small. Theme "0" picks the Light preset, while "1" and "2" both pick Dark. For
                // example, "Large" with theme "2" stores Large_Dark, and any other name leaves
                // font_size unchanged.
                if (PrefsHelper.getString2(context, "font_size_name").equalsIgnoreCase("") || PrefsHelper.getString2(context, "font_size_name").equalsIgnoreCase("Small")) {
                    if (PrefsHelper.getString2(context, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
                        PrefsHelper.putTextSize(context, "font_size", ThemeOption.Small_Light);
                    } else {
                        PrefsHelper.putTextSize(context, "font_size", ThemeOption.Small_Dark);
                    }
                } else if (PrefsHelper.getString2(context, "font_size_name").equalsIgnoreCase("Medium")) {
                    if (PrefsHelper.getString2(context, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
                        PrefsHelper.putTextSize(context, "font_size", ThemeOption.Medium_Light);
                    } else {
                        PrefsHelper.putTextSize(context, "font_size", ThemeOption.Medium_Dark);
                    }
                } else if (PrefsHelper.getString2(context, "font_size_name").equalsIgnoreCase("Large")) {
                    if (PrefsHelper.getString2(context, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
                        PrefsHelper.putTextSize(context, "font_size", ThemeOption.Large_Light);
                    } else {
                        PrefsHelper.putTextSize(context, "font_size", ThemeOption.Large_Dark);
                    }
                }
            }
        }

        // Tracking and navigation overlay flags are written on every call, including when false.
        PrefsHelper.putBoolean(context, AppConstant.ENABLE_TRACKING_FLAG, userModel.isEnable_tracking_flag());
        PrefsHelper.putBoolean(context, "navigation_overlay", userModel.isNavigation_overlay());
        // Language lives in its own LANGUAGE_SETTING preferences file and reads as "en" when
        // unset.
        SharedPreferences languagePref = context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // Written only when the model's language is non-empty and differs from the stored one
        // ignoring case; stored "en" with model "EN" causes no write.
        if (!languagePref.getString("language_pref", "en").equalsIgnoreCase(userModel.getUserLanguage()) && !userModel.getUserLanguage().isEmpty()) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            languagePref.edit().putString("language_pref", userModel.getUserLanguage()).apply();
        }
    }
}
