/*
 * Reaches the app settings screen through the account tab, the settings sheet and its app settings
 * option on a phone-sized screen. One test scrolls the settings down until the time format row is
 * visible, picks the second choice of the general picker and checks the 24-hour label shows. The
 * other rebuilds the fuel cost sheet through TestBackend.recreate, checks that its title still
 * matches the settings row's title, and checks that a saved amount of 1.25 appears on the settings
 * screen.
 */
package com.galtezo.zeocircuit.fragment.preference;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.PickGeneralBottomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app settings of the account tab on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsFragTest {

    // The time format sits below a phone's fold: the screen scrolls to it, and its picker's choice shows.
    @Test
    public void timeFormatIsReachedByScrollingAndThePickedOneShows() {
        MainActivity main = signedUpMain();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(shown(fragments, "PreferenceBottomSheet").getView().findViewById(R.id.app_setting_pref));
        View settings = shown(fragments, "AppSettingsFrag").getView();
        ((ScrollView) settings.findViewById(R.id.scroll_app_settings)).fullScroll(View.FOCUS_DOWN);
        View timeFormat = settings.findViewById(R.id.txt_time_format_main);
        // getGlobalVisibleRect is true only once part of the view is on screen, so this waits for
        // the scroll to take effect before tapping.
        TestBackend.waitFor(() -> timeFormat.getGlobalVisibleRect(new Rect()));
        tap(timeFormat);
        PickGeneralBottomFragment picker = shown(fragments, "PickGeneralBottomFragment");
        // Row index 1 is the picker's second choice, which the last assert expects to be the
        // 24-hour format.
        tap(row(picker.getView().findViewById(R.id.rvList), 1));
        tap(picker.getView().findViewById(R.id.btn_save));
        assertEquals(main.getString(R.string.time_24_hour), ((TextView) settings.findViewById(R.id.txt_time_value)).getText().toString());
    }

    // The fuel cost sheet recreated by the system (rotation, process restore) keeps its title, and its amount reaches the settings.
    @Test
    public void recreatedFuelCostSheetKeepsItsTitleAndSavesTheAmount() throws Exception {
        MainActivity main = signedUpMain();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_settings));
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(shown(fragments, "PreferenceBottomSheet").getView().findViewById(R.id.app_setting_pref));
        View settings = shown(fragments, "AppSettingsFrag").getView();
        tap(settings.findViewById(R.id.txt_fuel_amt_main));
        // From here on the test uses the instance that recreate returns, not the sheet that was
        // shown first.
        FuelCostFragment sheet = TestBackend.recreate(fragments, shown(fragments, "FuelCostFragment"), "FuelCostFragment");
        // The expected title is read from the settings screen's fuel row rather than fixed, so
        // both must show the same text.
        assertEquals(((TextView) settings.findViewById(R.id.txt_fuel_title)).getText().toString(), ((TextView) sheet.getView().findViewById(R.id.txt_title)).getText().toString());
        sheet.edt_amount.setText("1.25");
        tap(sheet.getView().findViewById(R.id.btn_save));
        // The amount shows in the settings exactly as typed, with no reformatting.
        assertEquals("1.25", ((TextView) settings.findViewById(R.id.txt_fuel_amt)).getText().toString());
    }
}
