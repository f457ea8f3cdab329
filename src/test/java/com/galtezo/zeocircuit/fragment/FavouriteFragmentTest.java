/*
 * Saves a searched place as a favourite from the account tab and checks it on screen and on the
 * server. A place is first inserted into the backend's places table. The flow then goes from the
 * search field to the result row, the naming sheet, the type chip and save. The FavouriteFragment
 * list and the stop_favorites endpoint are read back afterwards.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.http;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Saved places, opened from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    // The type tapped (Home) is the type saved and listed.
    @Test
    public void searchedPlaceSavedAsHomeIsListedAndKeptOnTheServer() throws Exception {
        // Seeds the place the search finds: "alexanderpl" is part of its address, and its lat
        // 52.5219 is checked on the stored favourite at the end.
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "Alexanderplatz 1, 10178 Berlin", "lat", 52.5219, "lng", 13.4132,
                "street", "Alexanderplatz", "city", "Berlin", "postal_code", "10178", "country", "Germany")));
        MainActivity main = signedUpMain();
        // Searching starts only after the google_api_url preference has been filled in.
        TestBackend.waitFor(() -> !PrefsHelper.getString2(main, "google_api_url").isEmpty());
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_favourite));
        FavouriteFragment saved = shown(fragments, "FavouriteFragment");

        ((EditText) saved.getView().findViewById(R.id.edt_search)).setText("alexanderpl");
        // Both conditions must hold before row 0 is clicked: the results list is visible and
        // searchResults is not empty.
        TestBackend.waitFor(() -> saved.recyclerView.getVisibility() == View.VISIBLE && saved.searchResults.size() > 0);
        row(saved.recyclerView, 0).findViewById(R.id.linear_row).performClick();
        ChangeFavouriteNameFragment naming = shown(fragments, "ChangeFavouriteNameFragment");
        // Saving waits until picking the result has set geocodedRoute on the FavouriteFragment.
        TestBackend.waitFor(() -> saved.geocodedRoute != null);
        naming.edt_time.setText("Office");
        // Row 1 of the stop-type list is Home; its label is asserted before the tap so a reordered
        // list fails here.
        View home = row(naming.rec_stoptype, 1);
        assertEquals(main.getString(R.string.home), text(home, R.id.txt_stop_type));
        tap(home.findViewById(R.id.txt_stop_type));
        tap(naming.getView().findViewById(R.id.btnSave));

        TestBackend.waitFor(() -> saved.favourites.size() == 1);
        View listed = row(saved.recycler, 0);
        // The title joins the typed name, the "labelled" string and the lowercase type, e.g.
        // "Office <labelled> home".
        assertEquals("Office " + main.getString(R.string.labelled) + " home", text(listed, R.id.txtTitle));
        assertEquals("Alexanderplatz 1, 10178 Berlin", text(listed, R.id.txtFullAddress));
        JSONObject kept = http("GET", "stop_favorites", null).getJSONObject("data").getJSONArray("stop_favorites").getJSONObject(0);
        assertEquals("home", kept.getString("favorite_type"));
        // A tolerance of 1e-9 compares the stored latitude with the seeded 52.5219.
        assertEquals(52.5219, kept.getDouble("latitude"), 1e-9);
    }
}
