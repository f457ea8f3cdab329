/*
 * Tests for the route, navigation, app-settings language and report-column screens reached from
 * the account tab's settings sheet. Each test signs up through signedUpMain, taps through the
 * screens and fills their pickers, then checks the shown values or what the backend returns
 * through http. waitFor polls, because saves reach the server after the tap returns.
 * openRoutePreferences, openLanguages and pick are shared steps. chooseDefaultColumns and
 * columnsSelectedOnServer work as a pair, letting the column tests compare the keys picked on the
 * phone with the keys the server marks selected. Several tests rebuild a sheet from saved state to
 * check that it still saves after recreation.
 */
package com.galtezo.zeocircuit.fragment.preference;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.http;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.fragment.PickGeneralBottomFragment;
import com.galtezo.zeocircuit.fragment.PickStopMinuteFragment;
import com.galtezo.zeocircuit.model.ReportColumnModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The route settings of the account tab, read from and saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class RoutePreferenceFragTest {

    /** Account tab, settings, route preferences, with the server's settings loaded. */
    static RoutePreferenceFrag openRoutePreferences(MainActivity main) {
        // The settings row opens the preference bottom sheet, whose route option leads to the
        // route preferences.
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        FragmentManager fragments = main.getSupportFragmentManager();
        PreferenceBottomSheet menu = shown(fragments, "PreferenceBottomSheet");
        tap(menu.getView().findViewById(R.id.route_pref));
        RoutePreferenceFrag preferences = shown(fragments, "RoutePreferenceFrag");
        // The settings have come once the request's progress dialog has closed.
        TestBackend.waitFor(() -> fragments.findFragmentByTag("PreferenceBottomSheet") == null && !ShadowDialog.getLatestDialog().isShowing());
        return preferences;
    }

    @Test
    public void changedStopDurationAndBufferAreShownAndStoredOnTheServer() throws Exception {
        MainActivity main = signedUpMain();
        RoutePreferenceFrag preferences = openRoutePreferences(main);
        tap(preferences.getView().findViewById(R.id.onstop_linear));
        PickStopMinuteFragment picker = shown(main.getSupportFragmentManager(), "PickStopMinuteFragment");
        ((EditText) picker.getView().findViewById(R.id.edt_time)).setText("7");
        tap(picker.getView().findViewById(R.id.btn_save));
        // The shown value is the number followed by the localized minutes word.
        assertEquals("7 " + main.getString(R.string.minutes_text), preferences.txt_stop_value.getText().toString());
        tap(preferences.getView().findViewById(R.id.route_buffer_time));
        BufferTimeBottomSheet buffer = shown(main.getSupportFragmentManager(), "BufferTimeBottomSheet");
        ((SeekBar) buffer.getView().findViewById(R.id.buffer_indicator_seekbar_frag)).setProgress(15);
        tap(buffer.getView().findViewById(R.id.update_buffer_time));
        assertEquals("15 " + main.getString(R.string.minutes_text), preferences.txt_route_buffer_value.getText().toString());
        // The polling lambda cannot throw checked exceptions, so a failed request is rethrown as
        // an AssertionError, which ends the wait with the failure.
        TestBackend.waitFor(() -> {
            try {
                JSONObject user = http("GET", "user/route_settings", null).getJSONObject("data").getJSONObject("user");
                // The server keeps the stop time as the string "7" and the buffer as an int under
                // metadata.buffer_time_in_min.
                return "7".equals(user.getString("average_time_at_stop")) && user.getJSONObject("metadata").getInt("buffer_time_in_min") == 15;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // A stop time of zero written as "00" is refused as "0" is: the message shows and the shown time stays.
    @Test
    public void zeroStopTimeWithALeadingZeroIsRefused() {
        MainActivity main = signedUpMain();
        RoutePreferenceFrag preferences = openRoutePreferences(main);
        // The current text is kept so the refusal can be checked as leaving it unchanged.
        String shown = preferences.txt_stop_value.getText().toString();
        tap(preferences.getView().findViewById(R.id.onstop_linear));
        PickStopMinuteFragment picker = shown(main.getSupportFragmentManager(), "PickStopMinuteFragment");
        ((EditText) picker.getView().findViewById(R.id.edt_time)).setText("00");
        tap(picker.getView().findViewById(R.id.btn_save));
        // The refusal is the toast with the stopcantbe0 message.
        assertEquals(main.getString(R.string.stopcantbe0), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, preferences.txt_stop_value.getText().toString());
    }

    /** Picks a row of the choice sheet a settings row opened, and saves it. */
    static void pick(MainActivity main, int row) {
        // The sheet is looked up by tag each time, so it is whichever choice sheet the last tapped
        // settings row opened.
        PickGeneralBottomFragment sheet = shown(main.getSupportFragmentManager(), "PickGeneralBottomFragment");
        // Rows are zero-based adapter positions; the choice counts only once save is tapped.
        tap(row(sheet.rvList, row));
        tap(sheet.getView().findViewById(R.id.btn_save));
    }

    @Test
    public void navigationAppAndDistanceUnitAreStoredFromTheirScreens() throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        tap(AccountFragmentTest.<PreferenceBottomSheet>shown(fragments, "PreferenceBottomSheet").getView().findViewById(R.id.navigation_pref));
        NavigationPrefFrag navigation = shown(fragments, "NavigationPrefFrag");
        tap(navigation.getView().findViewById(R.id.navIn));
        // Row 3 of the navigation picker is expected to be Waze, which the next assert checks and
        // the server later stores as "waze".
        pick(main, 3);
        assertEquals(main.getString(R.string.txt_waze), navigation.txt_map_value.getText().toString());
        // The account tab is opened again to reach app settings through a second trip through the
        // settings sheet.
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        tap(AccountFragmentTest.<PreferenceBottomSheet>shown(fragments, "PreferenceBottomSheet").getView().findViewById(R.id.app_setting_pref));
        AppSettingsFrag app = shown(fragments, "AppSettingsFrag");
        tap(app.getView().findViewById(R.id.txt_distance_main));
        // Row 1 of the distance picker is the choice the server is expected to store as "mi".
        pick(main, 1);
        TestBackend.waitFor(() -> {
            try {
                // Both values come from one user_details reply, so the wait ends only once both
                // saves have landed.
                JSONObject user = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user");
                return "waze".equals(user.getString("navigation_app")) && "mi".equals(user.getString("km_miles"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // A new user's navigation app is the server's default, which the picker marks as Default.
    @Test
    public void newUsersNavigationAppPickerMarksDefault() {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        tap(AccountFragmentTest.<PreferenceBottomSheet>shown(fragments, "PreferenceBottomSheet").getView().findViewById(R.id.navigation_pref));
        tap(AccountFragmentTest.<NavigationPrefFrag>shown(fragments, "NavigationPrefFrag").getView().findViewById(R.id.navIn));
        PickGeneralBottomFragment sheet = shown(fragments, "PickGeneralBottomFragment");
        // The mark on row 0 is visible for a fresh account, whose navigation app is the server's
        // default.
        assertEquals(View.VISIBLE, row(sheet.rvList, 0).findViewById(R.id.img_mark).getVisibility());
    }

    /** Account tab, settings, app settings, Language: the language sheet. */
    static LanguageFragment openLanguages(MainActivity main) {
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        tap(AccountFragmentTest.<PreferenceBottomSheet>shown(fragments, "PreferenceBottomSheet").getView().findViewById(R.id.app_setting_pref));
        tap(AccountFragmentTest.<AppSettingsFrag>shown(fragments, "AppSettingsFrag").getView().findViewById(R.id.txt_language_lang_main));
        // The language sheet is returned as it opens, with no row tapped yet.
        return shown(fragments, "LanguageFragment");
    }

    // A language found by its English name is sent to the server, so the user details at the next start keep it.
    @Test
    public void languageFoundByItsEnglishNameIsStoredOnTheServer() {
        MainActivity main = signedUpMain();
        LanguageFragment languages = openLanguages(main);
        // Typing part of the English name filters the list so the only match is row 0, which the
        // server then stores as "es".
        languages.edt_search.setText("Span");
        tap(row(languages.rvList, 0).findViewById(R.id.relative_row));
        tap(languages.getView().findViewById(R.id.btn_next));
        TestBackend.waitFor(() -> {
            try {
                // The stored language code is read from user_details, the same reply the app reads
                // at its next start.
                return "es".equals(http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getString("user_language"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void doneWithNoRowTappedKeepsTheSavedLanguage() {
        MainActivity main = signedUpMain();
        SharedPreferences prefs = main.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        // The saved language is written before the sheet opens, so the sheet starts from "es".
        prefs.edit().putString("language_pref", "es").commit();
        tap(openLanguages(main).getView().findViewById(R.id.btn_next));
        // Done with no row chosen leaves the stored preference as it was.
        assertEquals("es", prefs.getString("language_pref", null));
    }

    // A sheet the system restores from its saved state (as after a rotation) still starts at the saved language, so Done keeps it.
    @Test
    public void restoredSheetKeepsTheSavedLanguage() {
        MainActivity main = signedUpMain();
        SharedPreferences prefs = main.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        prefs.edit().putString("language_pref", "es").commit();
        FragmentManager fragments = main.getSupportFragmentManager();
        LanguageFragment restored = new LanguageFragment();
        // saveFragmentInstanceState captures the open sheet's state; the fresh instance gets it
        // before it is shown, as when the system rebuilds a sheet.
        restored.setInitialSavedState(fragments.saveFragmentInstanceState(openLanguages(main)));
        // A different tag keeps the restored sheet apart from the one already shown.
        restored.show(fragments, "RestoredLanguageFragment");
        tap(AccountFragmentTest.<LanguageFragment>shown(fragments, "RestoredLanguageFragment").getView().findViewById(R.id.btn_next));
        assertEquals("es", prefs.getString("language_pref", null));
    }

    // The server's settings replace the ones kept on the phone when the screen loads; the avoided
    // roads are listed in the screen's own order.
    @Test
    public void avoidedRoadsStoredOnTheServerAreShownOnTheNextLoad() throws Exception {
        MainActivity main = signedUpMain();
        // The server receives the avoided roads as ferry then highway; the assert below expects
        // highway then ferry.
        http("POST", "user/update_settings", "avoid_params=ferry,highway");
        RoutePreferenceFrag preferences = openRoutePreferences(main);
        // The value is filled only after the server's settings arrive, so the wait is for
        // non-empty text.
        TestBackend.waitFor(() -> !preferences.txt_avoid_value.getText().toString().isEmpty());
        assertEquals(main.getString(R.string.highway) + "," + main.getString(R.string.ferry), preferences.txt_avoid_value.getText().toString());
    }

    @Test
    public void chosenReportColumnsAreSavedAndComeBackOnTheNextLoad() {
        MainActivity main = signedUpMain();
        tap(openRoutePreferences(main).getView().findViewById(R.id.config_report_linear));
        ReportAllColumnFrag columns = shown(main.getSupportFragmentManager(), "ReportAllColumnFrag");
        TestBackend.waitFor(() -> columns.adapter != null);
        // The default set is expected to select the address column and leave customer_name
        // unselected.
        tap(columns.getView().findViewById(R.id.btnSetDefault));
        tap(columns.getView().findViewById(R.id.btn_proceed));
        SelectedColumnFrag selected = shown(main.getSupportFragmentManager(), "SelectedColumnFrag");
        tap(selected.getView().findViewById(R.id.apply));
        // Applying closes the column screens; the test waits for the list screen to leave before
        // reopening it.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ReportAllColumnFrag") == null);
        // The route preferences screen is still in the fragment manager, so the report row is
        // tapped again there.
        tap(((RoutePreferenceFrag) main.getSupportFragmentManager().findFragmentByTag("RoutePreferenceFrag")).getView().findViewById(R.id.config_report_linear));
        ReportAllColumnFrag again = shown(main.getSupportFragmentManager(), "ReportAllColumnFrag");
        TestBackend.waitFor(() -> again.adapter != null);
        Map<String, Boolean> chosen = new HashMap<>();
        // Each visible column's key is mapped to its selected flag as loaded back from the server.
        for (ReportColumnModel column : again.visibleColumns) {
            chosen.put(column.getKey(), column.isIs_selected());
        }
        // The Boolean from the map is compared through assertEquals(Object, Object), so a missing
        // key gives null and fails.
        assertEquals(true, chosen.get("address"));
        assertEquals(false, chosen.get("customer_name"));
    }

    // Recreated by the system (rotation, process restore) while shown, the column pages still save the chosen columns.
    @Test
    public void recreatedColumnReorderSavesTheChosenColumns() throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        List<String> chosen = chooseDefaultColumns(main);
        tap(((SelectedColumnFrag) shown(fragments, "SelectedColumnFrag")).getView().findViewById(R.id.reorder));
        // The reorder page is rebuilt before save is tapped, so saving runs on the recreated
        // instance.
        ReorderColumnFrag reorder = TestBackend.recreate(fragments, shown(fragments, "ReorderColumnFrag"), "ReorderColumnFrag");
        tap(reorder.getView().findViewById(R.id.txtSave));
        // The save's progress dialog closing marks the request as done before the server is read.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // List equality also checks order: the keys in the selected page's order must match the
        // server's selected keys in array order.
        assertEquals(chosen, columnsSelectedOnServer());
    }

    @Test
    public void recreatedSelectedColumnsApplyTheChosenColumns() throws Exception {
        MainActivity main = signedUpMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        List<String> chosen = chooseDefaultColumns(main);
        // Only the selected-columns page is rebuilt here, and apply is tapped on the rebuilt page.
        SelectedColumnFrag selected = TestBackend.recreate(fragments, shown(fragments, "SelectedColumnFrag"), "SelectedColumnFrag");
        tap(selected.getView().findViewById(R.id.apply));
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(chosen, columnsSelectedOnServer());
    }

    /** Picks the default columns and goes on to the chosen-columns page; returns their keys in order. */
    private static List<String> chooseDefaultColumns(MainActivity main) throws Exception {
        tap(openRoutePreferences(main).getView().findViewById(R.id.config_report_linear));
        FragmentManager fragments = main.getSupportFragmentManager();
        ReportAllColumnFrag columns = shown(fragments, "ReportAllColumnFrag");
        TestBackend.waitFor(() -> columns.adapter != null);
        tap(columns.getView().findViewById(R.id.btnSetDefault));
        tap(columns.getView().findViewById(R.id.btn_proceed));
        List<String> chosen = new ArrayList<>();
        // reportColumns is iterated as Object, so each element is cast to ReportColumnModel to
        // read its key.
        for (Object column : ((SelectedColumnFrag) shown(fragments, "SelectedColumnFrag")).reportColumns) {
            chosen.add(((ReportColumnModel) column).getKey());
        }
        return chosen;
    }

    private static List<String> columnsSelectedOnServer() throws Exception {
        // The columns come from the array the reply holds under the key defualt_columms.
        JSONArray saved = http("GET", "user/get_report_columns", null).getJSONObject("data").getJSONArray("defualt_columms");
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            // getBoolean throws a JSONException when is_selected is missing, so each column must
            // carry the flag.
            if (saved.getJSONObject(i).getBoolean("is_selected")) {
                selected.add(saved.getJSONObject(i).getString("key"));
            }
        }
        // Only the selected keys are kept, in the server's array order.
        return selected;
    }
}
