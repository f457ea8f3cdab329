/*
 * Parses a postcode lookup reply into stops and reports them to every attached
 * PickAddressFragment. Each address string becomes one stop placed at the reply's single latitude
 * and longitude. New stops are appended to the list passed in, which is not cleared here. Any
 * failure, whether a network error or a parse error, is reported with found set to false.
 */
package app.core.shared;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.model.Stop;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Reads a postcode lookup reply ({latitude, longitude, addresses: ["line, line, ..."]}) into
 * stops at the postcode's point, and shows them in PickAddressFragment's results.
 */
public class ResponseCallback extends AsyncHttpResponseHandler {

    private final Activity activity;
    private final ArrayList<Stop> stops;

    public ResponseCallback(Activity activity, ArrayList<Stop> stops) {
        this.activity = activity;
        this.stops = stops;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // new String decodes the body with the platform's default charset.
            JSONObject reply = new JSONObject(new String(responseBody));
            JSONArray addresses = reply.getJSONArray("addresses");
            // An empty addresses array adds nothing but still reports success.
            for (int i = 0; i < addresses.length(); i++) {
                Stop stop = new Stop();
                // Empty parts are left out: "10 High St, , , Leeds" becomes "10 High St, Leeds".
                stop.address = addresses.getString(i).replaceAll("(,\\s*)+,", ",").trim();
                // All stops from one reply share the same top-level point. optDouble gives NaN
                // when a key is absent instead of throwing.
                stop.latitude = reply.optDouble("latitude");
                stop.longitude = reply.optDouble("longitude");
                stop.type = "UK_Api";
                stops.add(stop);
            }
            show(true);
        } catch (Exception e) {
            // A parse error partway through reports failure, but stops appended before the error
            // stay in the list and are passed along.
            show(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        show(false);
    }

    private void show(boolean found) {
        // The activity must be a FragmentActivity or this cast throws. Every PickAddressFragment
        // currently attached receives the same list.
        FragmentActivity host = (FragmentActivity) activity;
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PickAddressFragment) {
                ((PickAddressFragment) fragment).showSearchResults(stops, found);
            }
        }
    }
}
