/*
 * Lets the user build and edit the child stops linked to one parent stop. It shows the parent's
 * address, lists stopList with its last element at the top, searches addresses from typed or
 * spoken input, geocodes stops, attaches and uploads box photos, and saves favourites. Searches go
 * from runSearch or onActivityResult into SearchExecutor and return through showSearchResults into
 * PickAddressAdapter, with searchInProgress preventing overlapping requests. Geocoding tasks,
 * box-photo updates and setLastStopTitle all act on the last element of stopList, and removals and
 * geocoding results are saved as JSON under child_stop_list unless skipLocalSave is set. EventBus
 * events arrive only between onStart and onStop.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import events.FavouritesChangedEvent;
import events.DeliveryCountChangedEvent;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import app.delivery.core.fragment.linkdelivery.AddAgainClickListener;
import app.delivery.core.fragment.linkdelivery.AddParcelClickListener;
import app.core.shared.screens.GeocodeComponentsTypeToken;
import app.core.shared.screens.DialogCancelListener;
import app.delivery.core.fragment.linkdelivery.CurrentLocationClickListener;
import app.delivery.core.fragment.linkdelivery.FavouriteStopClickListener;
import app.core.shared.screens.FavouriteTypeToken;
import app.delivery.core.fragment.linkdelivery.SearchRunnable;
import app.delivery.core.fragment.linkdelivery.SearchTextWatcher;
import app.delivery.core.fragment.linkdelivery.StopRowClickListener;
import app.core.shared.model.ApiResponse;
import com.galtezo.zeocircuit.model.AddressTyped;
import app.core.shared.model.SearchRequest;
import com.galtezo.zeocircuit.model.Stop;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import app.core.shared.util.SearchExecutor;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class LinkDeliveryFragment extends BaseFragment {

    @BindView(R.id.card_search)
	public CardView card_search;
    @BindView(R.id.edt_search)
	public EditText edt_search;
    @BindView(R.id.favourite_recycle)
	public RecyclerView favourite_recycle;
    @BindView(R.id.stop_recycle)
    public RecyclerView stop_recycle;
    @BindView(R.id.linear_voice_search)
	public LinearLayout linear_voice_search;
    @BindView(R.id.nested_scroll)
	public NestedScrollView nested_scroll;
    @BindView(R.id.progress_bar)
	public ProgressBar progress_bar;
    @BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
    @BindView(R.id.rel_parent)
	public RelativeLayout rel_parent;
	@BindView(R.id.txtAddressTitle)
	public TextView txtAddressTitle;
	@BindView(R.id.txt_address_secondline)
	public TextView txt_address_secondline;


    /**
     * Favourites passed in by the constructor. When that list is non-null but empty, onCreateView
     * swaps in the list cached under favourite_offline. It is also passed to every SearchRequest,
     * and a successful favourite response appends to it.
     */
    public List<Stop> favouriteList;
    public PickAdapter stopAdapter ;
    public PickAddressAdapter addressAdapter;
    public LinearLayoutManager stopLayoutManager;
    public Handler handler = new Handler();
    /**
     * Set to true when a search is handed to searchExecutor and cleared only in showSearchResults.
     * runSearch starts nothing while it is true, so a search whose result never arrives blocks
     * runSearch from starting another.
     */
    public boolean searchInProgress = false;
    public SearchRequest searchTask;
    public String lastVoiceQuery = "";
    /**
     * When false, the next runSearch call clears the results instead of searching and sets this
     * back to true, so clearing it skips exactly one search.
     */
    public boolean searchEnabled = true;
    /**
     * When true, removals and geocoding results change stopList in memory only and are not written
     * to the child_stop_list preference.
     */
    public boolean skipLocalSave = false;
    /**
     * Child stops being edited. Several paths write to stopList.size() - 1, so they assume the
     * list is non-empty and that the stop they mean is the last one.
     */
    public List<Stop> stopList;
    /**
     * Parent stop. Its id is matched against each child's parentId in countStopsWithSameId, and
     * its parcel count is updated after every removal.
     */
    public Stop stop;
    public boolean stopsDirty;
    /**
     * While true, runSearch does nothing even when searchEnabled is set. The voice path in
     * onActivityResult does not check it.
     */
    public boolean searchBlocked;
    /**
     * SearchRunnable created in onCreateView. onResume posts it 1300 ms later and onPause removes
     * it, so it cannot fire while the fragment is paused.
     */
    public Runnable pendingRunnable;
    public String searchTag= "";
    /**
     * Output slot for GeocodeTask and AddressLookupTask. It is assigned in onPostExecute on the
     * main thread, and nothing else is refreshed when it changes.
     */
    public Stop geocodedStop;
	/**
	 * Set when the recognizer is launched. In the code shown it is cleared only when request 111
	 * returns without RESULT_OK.
	 */
	public boolean isVoiceSearching;

    /**
     * Returns the point passed to SearchRequest. The order is: the attached AddRouteFragment's
     * route start, then the saved "latitude"/"longitude" prefs, then the first stop in stopList. If
     * none of these applies, the result is (0, 0).
     */
    public final LatLng getCurrentLatLng() {

		LatLng latLng = new LatLng(0, 0);

		if(getFragmentManager()!=null && getFragmentManager().findFragmentByTag("AddRouteFragment")!=null){

			AddRouteFragment addRouteFragment = (AddRouteFragment) getFragmentManager().findFragmentByTag("AddRouteFragment");
			// Once AddRouteFragment has a non-null homeAddressModel, only that model is consulted.
			// If its coordinates are zero, the result stays (0, 0) and the prefs and stopList
			// fallbacks are skipped.
			if (addRouteFragment.homeAddressModel != null) {
				if(addRouteFragment.homeAddressModel.getLatitude()!=null && addRouteFragment.homeAddressModel.getLatitude() != 0.0 && addRouteFragment.homeAddressModel.getLongitude() != 0.0) {
					latLng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude());
				}
			}else{
				// The prefs hold coordinates as strings, so a non-numeric saved value makes
				// parseDouble throw NumberFormatException out of this method.
				if (!PrefsHelper.getString(context, "latitude").isEmpty() &&
						!PrefsHelper.getString(context, "longitude").isEmpty()) {
					latLng = new LatLng(Double.parseDouble(PrefsHelper.getString(context, "latitude")),
							Double.parseDouble(PrefsHelper.getString(context, "longitude")));
				}else{
					// The first stop counts only when both coordinates are strictly positive. For
					// example, a stop at latitude -33.9 or longitude -70.6 is ignored and (0, 0)
					// is returned.
					if(stopList!=null && stopList.size()>0 && stopList.get(0).getLatitude()!=null && stopList.get(0).getLatitude()>0 && stopList.get(0).getLongitude()!=null && stopList.get(0).getLongitude()>0) {
						latLng = new LatLng(stopList.get(0).getLatitude(), stopList.get(0).getLongitude());
					}
				}
			}

		}else {
			// With no AddRouteFragment attached, the same chain applies: saved prefs first, then
			// the first stop.
			if (!PrefsHelper.getString(context, "latitude").isEmpty() &&
					!PrefsHelper.getString(context, "longitude").isEmpty()) {
				latLng = new LatLng(Double.parseDouble(PrefsHelper.getString(context, "latitude")),
						Double.parseDouble(PrefsHelper.getString(context, "longitude")));
			}else{
				if(stopList!=null && stopList.size()>0 && stopList.get(0).getLatitude()!=null && stopList.get(0).getLatitude()>0 && stopList.get(0).getLongitude()!=null && stopList.get(0).getLongitude()>0) {
					latLng = new LatLng(stopList.get(0).getLatitude(), stopList.get(0).getLongitude());
				}
			}
		}

		return latLng;
	}

	/**
	 * Keeps the caller's list and stop objects themselves. Changes made here, such as removals and
	 * geocoded replacements, are visible to whoever passed them in.
	 */
	public LinkDeliveryFragment(List<Stop> stopList, List<Stop> favouriteList, Stop stop, boolean skipLocalSave) {
        this.stopList = stopList;
        this.favouriteList = favouriteList;
        this.stop = stop;
        this.skipLocalSave = skipLocalSave;
    }

    /**
     * The empty body neither calls super nor writes anything, so no fragment state goes into the
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.link_delivery_fragment, container, false);
	    // Binding must come before any use of the @BindView fields below. Otherwise they are still
	    // null.
	    ButterKnife.bind(this, view);

        // Offline favourites replace the given list only when it is non-null and empty. A null
        // list stays null, and a non-empty list is kept as is.
        if(!PrefsHelper.getString(context, "favourite_offline").isEmpty() && favouriteList!=null && favouriteList.size()==0){
            try {
                favouriteList = new Gson().fromJson(PrefsHelper.getString(context,
                        "favourite_offline"), new FavouriteTypeToken(this).getType());
            }catch (Exception e){
                // A cached JSON string that does not parse falls back to an empty list, so later
                // favouriteList.add calls do not hit null.
                favouriteList = null;
                favouriteList = new ArrayList<>();
            }
        }
	    // Created here because onResume, which runs after onCreateView, posts this runnable to
	    // handler.
	    pendingRunnable = new SearchRunnable(this);
        stopLayoutManager = new LinearLayoutManagerWrapper(context);
        // Reverse layout draws position 0 at the bottom, so the last element of stopList appears
        // at the top of the list.
        stopLayoutManager.setReverseLayout(true);
        stopLayoutManager.setStackFromEnd(true);
        stop_recycle.setLayoutManager(stopLayoutManager);
        stop_recycle.setItemAnimator(null);
	    // A parent without an id gets the current time in milliseconds, so that children linked by
	    // parentId can be counted against a non-zero id.
	    if (stop.id == 0)
		    stop.id = System.currentTimeMillis();

        stopAdapter = new PickAdapter(getActivity(), 2, stopList, favouriteList, stop);
        stop_recycle.setAdapter(stopAdapter);

		final PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		// When no installed activity handles ACTION_RECOGNIZE_SPEECH, the voice button is hidden,
		// so openVoiceSearch cannot be reached from the UI.
		if (activities.size() == 0) {
			linear_voice_search.setVisibility(View.GONE);
		}

		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context));
		recyclerView.setItemAnimator(null);

	    favourite_recycle.setLayoutManager(new LinearLayoutManagerWrapper(context));
	    favourite_recycle.setItemAnimator(null);
		// addressResults has to exist before the adapter is attached, because getItemCount reads
		// its size.
		addressResults = new ArrayList<>();
	    addressAdapter = new PickAddressAdapter();
	    recyclerView.setAdapter(addressAdapter);
        recyclerView.setItemAnimator(null);

        edt_search.addTextChangedListener(new SearchTextWatcher(this));

	    TypedValue typedValue = new TypedValue();
	    context.getTheme().resolveAttribute(R.attr.text_gray, typedValue, true);

	    // runSearch and the voice path both call searchExecutor.execute, so it must be set before
	    // the delayed pendingRunnable fires.
	    searchExecutor = new SearchExecutor();

	    // A non-empty display address is split into a title line and an optional second line. With
	    // no address but non-zero coordinates, the title shows "lat, lng", for example "12.97,
	    // 77.59". With neither, the layout's default text stays.
	    String addressStr = AppConstant.getDisplayAddress(stop);
	    if (!addressStr.isEmpty()) {
		    txtAddressTitle.setText(AppConstant.getAddressLine(addressStr, 1));
		    String address = AppConstant.getAddressLine(addressStr, 2);
		    if (!address.isEmpty()) {
			    txt_address_secondline.setVisibility(View.VISIBLE);
			    txt_address_secondline.setText(address);
		    } else {
			    txt_address_secondline.setVisibility(View.GONE);
		    }
	    } else if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
		    txtAddressTitle.setText(stop.getLatitude() + ", " + stop.getLongitude());
		    txt_address_secondline.setVisibility(View.GONE);
	    }
	    return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // 111 is the request code openVoiceSearch uses. The top recognition result becomes the
	    // search text with the cursor at its end, and a search starts directly, without
	    // runSearch's searchEnabled and searchBlocked checks.
	    if(requestCode==111 && resultCode==Activity.RESULT_OK){
		    java.util.ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		    if(!thingsYouSaid.isEmpty()){
			    lastVoiceQuery = thingsYouSaid.get(0);
			    edt_search.setText(lastVoiceQuery);
			    edt_search.setSelection(edt_search.getText().toString().length());

			    // Starts the search just as runSearch does: it shows the spinner, hides the result
			    // list and marks searchInProgress until showSearchResults clears it.
			    LatLng latLng = getCurrentLatLng();
			    searchTask = new SearchRequest(getActivity(),edt_search.getText().toString(),
					    latLng.latitude, latLng.longitude, searchTag , favouriteList);
			    progress_bar.setVisibility(View.VISIBLE);
			    recyclerView.setVisibility(View.GONE);
			    searchInProgress = true;
			    searchExecutor.execute(context, searchTask);
		    }
	    } else if (requestCode == 111) {
		    isVoiceSearching = false;
     }else if (requestCode == 106) {
		    if (resultCode == Activity.RESULT_OK && data != null) {

			    File file = AppConstant.getFile(context, data.getData());
			    try {
				    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

				    String path = context.getCacheDir().getPath() +
						    File.separator + "images";
				    String filename = file.getName();

				    String dest = path + File.separator + filename;

				    File destFile = new File(dest);
				    File parentFile = destFile.getParentFile();
				    // Creates cacheDir/images on first use, since FileOutputStream fails when the
				    // parent folder is missing.
				    if (!parentFile.exists())
					    parentFile.mkdirs();

				    FileOutputStream fileOutputStream = null;
				    try {
					    fileOutputStream = new FileOutputStream(dest);
					    Bitmap bitmap = PrefsHelper.decodeScaledBitmap(file, 612, 816);
					    bitmap.compress(format, 80, fileOutputStream);
				    } finally {
					    if (fileOutputStream != null) {
						    fileOutputStream.flush();
						    fileOutputStream.close();
					    }
				    }
				    // The last stop first gets the local path so its row can refresh at once.
				    // uploadBoxPicture replaces that path with the public URL once the upload
				    // completes.
				    File scaledFile = new File(dest);
				    if(scaledFile.exists()) {
					    stopList.get(stopList.size()-1).boxPicture = scaledFile.getAbsolutePath();
					    stopAdapter.notifyItemChanged(stopList.size() - 1);
						uploadBoxPicture(scaledFile);
				    }
			    } catch (Exception e) {
				    e.printStackTrace();
			    }
		    }
	    }
	    // super receives every request code, including the ones handled above.
	    super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        handler.postDelayed(pendingRunnable, 1300);
        super.onResume();
    }


    @Override
    public void onPause() {
        // Removing the runnable here pairs with the post in onResume, so a pending search does not
        // fire on a paused fragment.
        handler.removeCallbacks(pendingRunnable);
        super.onPause();
	    if (context != null) {
		    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
	    }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so favouriteCRUD receives
        // FavouritesChangedEvent only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

	@OnClick(R.id.linear_voice_search)
	public void openVoiceSearch() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
		startActivityForResult(intent, 111);
		isVoiceSearching = true;
	}

    /**
     * Geocodes one stop over HTTP in the background and stores the possibly updated stop in
     * geocodedStop. It does not touch stopList.
     */
    public class GeocodeTask extends AsyncTask<Stop, Stop, Stop> {

	    public GeocodeTask(){
		    
	    }
	    
        @Override
        protected Stop doInBackground(Stop... stops) {
            Stop stop = stops[0];
            StringBuilder sb = new StringBuilder();

            try {
                String Url;
                // A place id shorter than 50 characters is sent as place_id, for example a
                // 27-character id. Anything longer falls back to the stop's URL-encoded address as
                // the address query.
                if (stop.getPlaceId().length() < 50)
                    Url = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?place_id=" +
                            stop.getPlaceId() + "&key=" + PrefsHelper.getString(context,
                            "google_api_key");
                else
                    Url = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?address=" +
                            URLEncoder.encode(String.valueOf(stop.getAddress()), "UTF-8") + "&key=" + PrefsHelper.getString(context,
                            "google_api_key");

                URL url = new URL(Url);
                // The connection is instrumented by Firebase Performance before it is read. The
                // reader is closed by try-with-resources, and the connection is disconnected in
                // finally.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                try (InputStreamReader in = new InputStreamReader(conn.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = in.read(buff)) != -1) {
                        sb.append(buff, 0, read);
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                // Coordinates and address components change only when status is "OK". For any
                // other status, the stop comes back as it was passed in.
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray predictionJsonArray = jsonObject.getJSONArray("results");

                    // Only the first result is used, even when the service returns several
                    // candidates.
                    JSONObject prediction = predictionJsonArray.getJSONObject(0);
                    JSONObject geometry = prediction.optJSONObject("geometry");
                    JSONObject location = geometry.getJSONObject("location");
                    stop.latitude = location.optDouble("lat");
                    stop.longitude = location.optDouble("lng");
                    stop.geocodeSource = "android_geocode_api";

                    Gson gson = new Gson();
                    String s = prediction.getJSONArray("address_components").toString();
                    final List addressComponents = gson.fromJson(s, new GeocodeComponentsTypeToken(this).getType());
                    AppConstant.applyAddressComponents(stop, addressComponents);
                }

            } catch (Exception e) {
                // Network, JSON and parsing failures are logged and the stop is returned as is. If
                // the failure happens after latitude is set, the stop may be partly updated.
                e.printStackTrace();
            }
            return stop;
        }

        @Override
        protected void onPostExecute(Stop stop) {
            super.onPostExecute(stop);
            // Runs on the main thread, so geocodedStop is written from the UI thread rather than
            // from the background worker.
            geocodedStop = stop;
        }
    }

    /**
     * Geocodes with the platform Geocoder by name on a background thread and leaves the result in
     * geocodedStop.
     */
    public class AddressLookupTask extends AsyncTask<Stop, Stop, Stop> {

	    public AddressLookupTask(){
		    
	    }
	    
        @Override
        protected Stop doInBackground(Stop... stops) {
            // geocodeStopFromName blocks on the Geocoder, which is why it runs here in
            // doInBackground and not on the main thread.
            return geocodeStopFromName(LinkDeliveryFragment.this, stops[0].getAddress(), stops[0]);
        }

        @Override
        protected void onPostExecute(Stop stop) {
            super.onPostExecute(stop);
            geocodedStop = stop;
        }
    }

    /**
     * Uses the same HTTP geocode request as GeocodeTask, but its result replaces the last element
     * of stopList and is saved.
     */
    public class ApiGeocodeTask extends AsyncTask<Stop, Stop, Stop> {

	    public ApiGeocodeTask(){
		    
	    }
	    
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Stop doInBackground(Stop... stops) {
            Stop stop = stops[0];
            StringBuilder sb = new StringBuilder();

            try {
                String Url;
                if (stop.getPlaceId().length() < 50)
                    Url = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?place_id=" +
                            stop.getPlaceId() + "&key=" + PrefsHelper.getString(context,
                            "google_api_key");
                else
                    Url = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?address=" +
                            URLEncoder.encode(String.valueOf(stop.getAddress()), "UTF-8") + "&key=" + PrefsHelper.getString(context,
                            "google_api_key");

                URL url = new URL(Url);
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                try (InputStreamReader in = new InputStreamReader(conn.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = in.read(buff)) != -1) {
                        sb.append(buff, 0, read);
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray predictionJsonArray = jsonObject.getJSONArray("results");

                    JSONObject prediction = predictionJsonArray.getJSONObject(0);
                    JSONObject geometry = prediction.optJSONObject("geometry");
                    JSONObject location = geometry.getJSONObject("location");
                    stop.latitude = location.optDouble("lat");
                    stop.longitude = location.optDouble("lng");
                    stop.geocodeSource = "android_geocode_api";

                    Gson gson = new Gson();
                    String s = prediction.getJSONArray("address_components").toString();
					final List addressComponents = gson.fromJson(s, new GeocodeComponentsTypeToken(this).getType());

                    AppConstant.applyAddressComponents(stop,addressComponents);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return stop;

        }

        @Override
        protected void onPostExecute(Stop stop) {
            super.onPostExecute(stop);
            // Replaces whichever stop is last when the task finishes, then refreshes the whole
            // list and persists stopList as JSON unless skipLocalSave is set.
            stopList.set(stopList.size() - 1, stop);

            stopAdapter.notifyDataSetChanged();
	        if (!skipLocalSave) {
		        Gson gson = new Gson();
		        PrefsHelper.putString(context, "child_stop_list", gson.toJson(stopList));
	        }

		}
    }

    /**
     * Uses the Geocoder-based lookup like AddressLookupTask, but writes the result into the last
     * slot of stopList and saves it like ApiGeocodeTask.
     */
    public class AddressLookupSaveTask extends AsyncTask<Stop, Stop, Stop> {

	    public AddressLookupSaveTask(){
		    
	    }
	    
        @Override
        protected Stop doInBackground(Stop... stops) {
            return geocodeStopFromName(LinkDeliveryFragment.this, stops[0].getAddress(), stops[0]);
        }

        @Override
        protected void onPostExecute(Stop stop) {
            super.onPostExecute(stop);
            stopList.set(stopList.size() - 1, stop);
            stopAdapter.notifyDataSetChanged();
	        if (!skipLocalSave) {
		        Gson gson = new Gson();
		        PrefsHelper.putString(context, "child_stop_list", gson.toJson(stopList));
	        }
        }
    }

    /**
     * With deleteStop true, removal waits for the Yes button of a non-cancelable dialog; otherwise
     * it happens at once. Both paths then recount children, post DeliveryCountChangedEvent, refresh
     * and persist.
     */
    public void removeStop(boolean deleteStop, int position) {
        if (deleteStop) {
            final Dialog alertDialog = new Dialog(context);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
            	alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // Not cancelable, so a back press or outside touch does not close it; only Yes or No
            // does.
            alertDialog.setCancelable(false);
            alertDialog.setContentView(R.layout.delete_route_dialog);
            TextView dialog_message = alertDialog.findViewById(R.id.txt_message);
            Button btnNo = alertDialog.findViewById(R.id.btnCancel);
            Button btnYes = alertDialog.findViewById(R.id.btnLogout);
            dialog_message.setText(getResources().getString(R.string.deletestop));

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // position is fixed when the dialog is built and used when Yes is tapped, so
                    // the list must not be reordered while the dialog is open.
                    stopList.remove(position);
	                // The parent's parcel count is recounted after the removal. For example, three
	                // children with parentId equal to stop.id become 2 once one of them is
	                // removed.
	                stop.getParcelSummary().count = countStopsWithSameId();
                    EventBus.getDefault().post(new DeliveryCountChangedEvent());
                    stopAdapter.notifyDataSetChanged();
	                if (!skipLocalSave) {
			                //Local saved stop's
			                Gson gson = new Gson();
			                PrefsHelper.putString(context, "child_stop_list", gson.toJson(stopList));
	                }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
	                alertDialog.dismiss();
                }
            });

            alertDialog.show();
        } else {
            stopList.remove(position);
	        stop.getParcelSummary().count = countStopsWithSameId();
            EventBus.getDefault().post(new DeliveryCountChangedEvent());
            stopAdapter.notifyDataSetChanged();
	        if (!skipLocalSave) {
		        Gson gson = new Gson();
		        PrefsHelper.putString(context, "child_stop_list", gson.toJson(stopList));
	        }
        }
    }

    /**
     * Counts stopList entries whose parentId equals the parent's id. Children of other parents in
     * the same list are not counted.
     */
    public final long countStopsWithSameId() {
		return CollectionUtils.countMatches(stopList, new Predicate() {
			@Override
            public boolean evaluate(Object o) {
                Stop child = (Stop) o;
                return stop.id == child.parentId;
            }
        });
    }

    public static void scrollToSearchCard(LinkDeliveryFragment fragment) {

        // Top of the search card relative to the scroll content
        int linearAddressLayoutTopLocation = ((View) fragment.card_search.getParent()
		        .getParent()).getTop();
        // Adds the card's top within its parent to the grandparent's top. For example, 400 and 24
        // give a scroll target of y = 424, reached over 250 ms.
        int linearAddressLayoutBottomLocation = linearAddressLayoutTopLocation + fragment.card_search.getTop();

        fragment.nested_scroll.smoothScrollTo(0, linearAddressLayoutBottomLocation, 250);
    }

    /**
     * Shows a non-cancelable dialog with add-again, cancel and add-parcel actions. Each action is
     * handled by a listener that receives the fragment, the dialog and the stop or list.
     */
    public static void showDuplicateStopDialog(LinkDeliveryFragment fragment, final Stop stop, int stopCount, final List stopList) {
        final Dialog dialog = new Dialog(fragment.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.duplicate_stop_dialog);
        TextView txtDuplicate = dialog.findViewById(R.id.txt_message);
        // A count of 1 uses the added_oncs text. Any other count fills "###" in
        // stop_already_added, so 3 makes "###" read "3".
        if (stopCount == 1) {
            txtDuplicate.setText(fragment.getResources().getString(R.string.added_oncs));
        } else {
            txtDuplicate.setText(fragment.getResources().getString(R.string.stop_already_added).replace("###", stopCount + ""));
        }
        dialog.findViewById(R.id.txt_add_again).setOnClickListener(new AddAgainClickListener(fragment,dialog,stop));

        dialog.findViewById(R.id.txt_no).setOnClickListener(new DialogCancelListener(fragment,dialog));


        dialog.findViewById(R.id.txt_add_parcel).setOnClickListener(new AddParcelClickListener(fragment,dialog,stopList));
        dialog.show();
    }

    /**
     * Reuses the delete_route_dialog layout with two buttons. The Yes button is relabelled
     * add_again and handled by AddAgainClickListener.
     */
    public static void showAddAgainDialog(LinkDeliveryFragment fragment, final Stop stop, int stopCount) {
        final Dialog alertDialog = new Dialog(fragment.context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertDialog.getWindow() != null)
	        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        alertDialog.setCancelable(false);
        alertDialog.setContentView(R.layout.delete_route_dialog);
        TextView dialog_message = alertDialog.findViewById(R.id.txt_message);
        Button btnNo = alertDialog.findViewById(R.id.btnCancel);
        Button btnYes = alertDialog.findViewById(R.id.btnLogout);
			btnYes.setText(fragment.getResources().getString(R.string.add_again));
        String msg = "";
        if (stopCount == 1)
            msg = fragment.getResources().getString(R.string.added_oncs);
        else msg = fragment.getResources().getString(R.string.stop_already_added).replace("###", stopCount + "");
        dialog_message.setText(msg);

        btnYes.setOnClickListener(new AddAgainClickListener(fragment,alertDialog,stop));
        btnNo.setOnClickListener(new DialogCancelListener(fragment,alertDialog));
        alertDialog.show();
    }

    /**
     * Subscribed on the main thread. handleFavouriteResponse posts the event this method
     * subscribes to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favouriteCRUD(FavouritesChangedEvent event) {
        throw null;
    }

    /**
     * Does nothing when the network check fails. Request code 277 is the one
     * handleFavouriteResponse switches on, and exceptions while building or sending the JSON are
     * swallowed.
     */
    public void addFavouriteStop(final Stop stop,final long favId) {
	    if (AppConstant.isNetworkAvailable(context)) {
		    ApiRequestDispatcher apiRequestHandler = new ApiRequestDispatcher(277, this, false);

		    JSONObject param = new JSONObject();
		    try {
			    param.put("address", stop.getAddress());
			    param.put("latitude", stop.getLatitude());
			    param.put("longitude", stop.getLongitude());
			    param.put("stop_favorite_id", favId);
			    param.put("place_id", stop.getPlaceId());
			    param.put("status", false);
			    param.put("app_name", "circuit");
			    apiRequestHandler.sendPostJson(context, ApiUrls.FAVOURITE_STOP, param);
		    } catch (Exception e) {
		    }
	    }
    }

    /**
     * Only code 277 is handled. A successful response adds the returned stop to favouriteList only
     * when it is marked favourite, then announces the change over EventBus.
     */
    public void handleFavouriteResponse(int requestCode, String result) {
        switch (requestCode) {
            case 277:
                try {
                    ApiResponse responseModel = new Gson().fromJson(result, ApiResponse.class);
                    if (responseModel.status) {
						Stop responseStop = responseModel.data.stop;
                        if(responseStop.isFavourite) {
                            favouriteList.add(responseStop);
                            EventBus.getDefault().post(new FavouritesChangedEvent());
                        }
                    } else if (responseModel.code == 401) {
                        // A 401 response is passed to MainActivity. If context is not a
                        // MainActivity, the cast throws and the catch below only logs it.
                        MainActivity mainActivity = ((MainActivity) context);
                        mainActivity.handleUnauthorized(responseModel.message, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Runs only when the scaled file exists and the network is available. A progress dialog blocks
     * the screen until the upload completes or reports an error.
     */
    public final void uploadBoxPicture(File scaledFile) {
    	if(scaledFile.exists()&&AppConstant.isNetworkAvailable(context)){
    		final ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(getResources().getString(R.string.pleasewait));
    		progressDialog.show();
		    // The AWS keys come from preferences, and the S3 client is pinned to AP_SOUTH_1.
		    String access_key = PrefsHelper.getString(context, "aws_access_key");
		    String secret_key = PrefsHelper.getString(context, "aws_secret_key");
		    BasicAWSCredentials credentials = new BasicAWSCredentials(access_key, secret_key);
		    AmazonS3 s3Client = new AmazonS3Client(credentials);
		    Region region = Region.getRegion(Regions.AP_SOUTH_1);
		    s3Client.setRegion(region);
		    TransferUtility transferUtility = new TransferUtility(s3Client, context);

		    Calendar c = Calendar.getInstance();
		    int mHourOfDay = c.get(Calendar.HOUR_OF_DAY);
		    int mMinutes = c.get(Calendar.MINUTE);
		    int mSeconds = c.get(Calendar.SECOND);

		    String deviceId = PrefsHelper.getString(context, "device_id");
		    String uniqueReference = "";
		    // Signed-in users are identified by user_id and guests by device_id, so the object key
		    // differs per user even for uploads in the same second.
		    if (!PrefsHelper.getBoolean(context, "guest_login")) {
			    uniqueReference = uniqueReference + PrefsHelper.getLong(context, "user_id");
		    } else {
			    uniqueReference = deviceId;
		    }
		    // The time parts are zero-padded, so different times give different strings: 01:11:05
		    // gives "011105" and 11:01:05 gives "110105".
		    String data = AppConstant.getDateStamp() + "_" + String.format(Locale.ENGLISH, "%02d%02d%02d", mHourOfDay, mMinutes,
				    mSeconds) + "_" + uniqueReference + "_BoxPicture";

		    // TransferUtility.upload takes the bucket name first and the key second. Here the
		    // bucket argument carries the box-picture path with tracking_user_id, and data is the
		    // object key.
		    final TransferObserver observer = transferUtility.upload(new StringBuilder(
				    "media-uploads/box-picture/")
				    .append(PrefsHelper.getLong(context, "tracking_user_id")).toString(),
				    data, scaledFile, CannedAccessControlList.PublicRead);
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // On COMPLETED, the public URL is built from tracking_user_id and the
                    // observer's key, and it replaces the local path on the last stop.
                    if (state == TransferState.COMPLETED) {
	                    progressDialog.dismiss();
	                    String boxPicUrl = new StringBuilder(
			                    "https://media-uploads.example/box-picture/" +
					                    PrefsHelper.getLong(context, "tracking_user_id") + "/")
					                    .append(observer.getKey()).toString();
 						// This targets whatever stop is last at completion time, not necessarily
 						// the stop that was last when the upload began.
 						stopList.get(stopList.size()-1).boxPicture = boxPicUrl;
	                    stopAdapter.notifyItemChanged(stopList.size() - 1);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
	                ex.printStackTrace();
	                progressDialog.dismiss();
                }

            });
    	}
    }

    // Adapter for the address search results
    public class PickAddressAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // When there is at least one result, one extra "my current location" row is added
            // after them. For example, 4 results give 5 rows, while 0 results give 0 rows.
            if(addressResults.size()>0)
                return addressResults.size() + 1;
            else return addressResults.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // The position equal to addressResults.size() is the extra last row, bound to
            // CurrentLocationClickListener instead of a Stop.
            if (position == addressResults.size()) {

                itemViewHolder.txtTitle.setText(context.getResources().getString(R.string.mycurrentlocation));
                itemViewHolder.txtFullAddress.setVisibility(View.GONE);
                itemViewHolder.txt_fav_icon.setVisibility(View.GONE);
                itemViewHolder.txt_fav_icon_left.setVisibility(View.GONE);
                itemViewHolder.img_pin.setVisibility(View.VISIBLE);
                itemViewHolder.img_pin.setImageResource(R.drawable.ic_current_location);
                itemViewHolder.linear_row.setOnClickListener(new CurrentLocationClickListener(LinkDeliveryFragment.this));

            } else {

                final Stop stop = addressResults.get(position);

                // Favourite results show the left star and hide the pin and the right favourite
                // toggle. Other results show the pin and the toggle.
                if(stop.sourceType.equals("favourite")){
                    itemViewHolder.img_pin.setVisibility(View.GONE);
                    itemViewHolder.txt_fav_icon.setVisibility(View.GONE);
                    itemViewHolder.txt_fav_icon_left.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.img_pin.setVisibility(View.VISIBLE);
                    itemViewHolder.txt_fav_icon.setVisibility(View.VISIBLE);
                    itemViewHolder.txt_fav_icon_left.setVisibility(View.GONE);
                }
                // The title is the text before the first comma, so "12 Main St, Springfield" shows
                // "12 Main St" over the full address.
                itemViewHolder.txtTitle.setText(stop.getAddress().split(",")[0]);
                itemViewHolder.txtFullAddress.setText(stop.getAddress());
                itemViewHolder.txtFullAddress.setVisibility(View.VISIBLE);
                itemViewHolder.img_pin.setImageResource(R.drawable.map_pin);

                // For favourites, the tag explains why the row matched the current search text.
                // The checks go in order: name, mobile (case-sensitive), note, nickname, email,
                // and the first match wins.
                if(stop.sourceType.equals("favourite")){
                    if(stop.getCustomerName().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        itemViewHolder.txt_match_tag.setText(getResources().getString(R.string.customer_name)+
                                ": "+stop.getCustomerName());
                    }else if(stop.getCustomerMobile().contains(edt_search.getText().toString())){
                        itemViewHolder.txt_match_tag.setText(getResources().getString(R.string.customer_mobile)+
                                ": "+stop.getCustomerMobile());
                    }else if(stop.getNote()!=null && stop.getNote().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        itemViewHolder.txt_match_tag.setText(getResources().getString(R.string.note)+
                                ": "+stop.getNote());
                    }else if(stop.getNickName().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        itemViewHolder.txt_match_tag.setText(getResources().getString(R.string.nick_name)+
                                ": "+stop.getNickName());
                    }else if(stop.getCustomerEmail().toLowerCase().contains(edt_search.getText().toString().toLowerCase())){
                        itemViewHolder.txt_match_tag.setText(getResources().getString(R.string.customer_email)+
                                ": "+stop.getCustomerEmail());
                    }else{
                        itemViewHolder.txt_match_tag.setText("");
                    }
                    // The tag becomes visible only when one of the checks above set some text.
                    if(!itemViewHolder.txt_match_tag.getText().toString().isEmpty()){
                        itemViewHolder.txt_match_tag.setVisibility(View.VISIBLE);
                    }
                }else
                itemViewHolder.txt_match_tag.setVisibility(View.GONE);

                // Both listeners are rebuilt on every bind, so a recycled row acts on the stop and
                // position it currently shows.
                itemViewHolder.txt_fav_icon.setOnClickListener(new FavouriteStopClickListener(LinkDeliveryFragment.this, stop, position));
                itemViewHolder.linear_row.setOnClickListener(new StopRowClickListener(LinkDeliveryFragment.this, stop));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates row_pick_address. Its views are looked up by ItemViewHolder's
            // ButterKnife binding.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_address, parent, false);
            return new ItemViewHolder(itemView);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_pin)
            public ImageView img_pin;

            @BindView(R.id.linear_row)
            public LinearLayout linear_row;

            @BindView(R.id.txtFullAddress)
            public TextView txtFullAddress;

            @BindView(R.id.txtTitle)
	        public TextView txtTitle;

            @BindView(R.id.txt_fav_icon)
            public TextView txt_fav_icon;

            @BindView(R.id.txt_fav_icon_left)
            public TextView txt_fav_icon_left;

            @BindView(R.id.txt_match_tag)
            public TextView txt_match_tag;

            public ItemViewHolder(View itemView) {
                super(itemView);
		        ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Updates and redraws only the last stop's row. The change is not written to child_stop_list
     * here.
     */
    public void setLastStopTitle(String title) {
        stopList.get(stopList.size()-1).title = title;
        stopAdapter.notifyItemChanged(stopList.size()-1);
    }

    /**
     * Replaced with a new list on each result set or clear rather than mutated in place.
     * PickAddressAdapter reads it at bind time.
     */
    public List<Stop> addressResults;
    public SearchExecutor searchExecutor;

	/**
	 * Searches only when searching is enabled, nothing is in flight and searching is not blocked.
	 * The request carries the current text, getCurrentLatLng, searchTag and favouriteList.
	 */
	public static void runSearch(LinkDeliveryFragment fragment) {
		if (fragment.searchEnabled) {
			if (!fragment.searchInProgress && !fragment.searchBlocked) {
				LatLng latLng = fragment.getCurrentLatLng();
				fragment.searchTask = new SearchRequest(fragment.getActivity(), fragment.edt_search.getText().toString(),
						latLng.latitude, latLng.longitude, fragment.searchTag, fragment.favouriteList);
				fragment.progress_bar.setVisibility(View.VISIBLE);
				fragment.recyclerView.setVisibility(View.GONE);
				fragment.searchInProgress = true;
				fragment.searchExecutor.execute(fragment.context, fragment.searchTask);
			}
		} else {
			// When searchEnabled is false, results are cleared and the flag re-armed, so the next
			// call searches normally.
			fragment.addressResults = new ArrayList<>();
			fragment.addressAdapter.notifyDataSetChanged();
			fragment.searchEnabled = true;
		}
	}

	/**
	 * Clearing searchInProgress lets runSearch start the next search. With setResult false, the
	 * list is hidden but the previous addressResults are kept.
	 */
	public void showSearchResults(ArrayList<Stop> locationArrayList, boolean setResult) {
		searchInProgress = false;
		progress_bar.setVisibility(View.GONE);
		if (setResult) {
			addressResults = new ArrayList<>();
			// Copies into a fresh list, so later changes to the caller's list do not reach the
			// adapter's data.
			addressResults.addAll(locationArrayList);
			addressAdapter.notifyDataSetChanged();
			recyclerView.setVisibility(View.VISIBLE);

		} else {
			recyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Blocking Geocoder lookup, meant for background threads.
	 */
	public static Stop geocodeStopFromName(LinkDeliveryFragment fragment, String name, Stop stop) {
		// The name and zero coordinates are written first, so a failed or empty lookup returns the
		// typed name at (0, 0) with geocodeSource left unchanged.
		stop.address = name;
		stop.latitude = 0.0;
		stop.longitude = 0.0;
		if (fragment.context != null) {
			Geocoder coder = new Geocoder(fragment.context);
			try {
				// Up to 5 candidates are requested and only the first is used. An IOException is
				// ignored and leaves the zeroed stop.
				List<Address> addresses = coder.getFromLocationName(name, 5);
				if (addresses != null && addresses.size() > 0) {
					Address address = addresses.get(0);
					stop.latitude = address.getLatitude();
					stop.longitude = address.getLongitude();

					// Null address parts become empty strings, so later string use of these fields
					// does not hit null.
					stop.formattedAddress = address.getAddressLine(0) != null ? address.getAddressLine(0) : "";
					stop.subAdminArea = address.getSubAdminArea() != null ? address.getSubAdminArea() : "";
					stop.adminArea = address.getAdminArea() != null ? address.getAdminArea() : "";
					stop.postalCode = address.getPostalCode() != null ? address.getPostalCode() : "";
					stop.countryName = address.getCountryName() != null ? address.getCountryName() : "";
					stop.geocodeSource = "android_geocode_class";
				}
			} catch (IOException ignore) {
			}
		}
		return stop;
	}

	/**
	 * Reverse-geocodes the saved latitude and longitude prefs into a new Stop. Without saved
	 * prefs, a null context or a failed lookup, it returns address "" at (0, 0).
	 */
	public static Stop buildCurrentLocationStop(final LinkDeliveryFragment stopsEditorActivity) {
		Stop stop = new Stop();
        stop.latitude = 0;
        stop.longitude = 0;
		stop.address = "";
		if (!PrefsHelper.getString(stopsEditorActivity.context, "latitude").isEmpty() &&
				!PrefsHelper.getString(stopsEditorActivity.context, "longitude").isEmpty()) {
			if (stopsEditorActivity.context != null) {
				Geocoder geocoder = new Geocoder(stopsEditorActivity.context);
				try {
					// The coordinates stored are the Geocoder's, which may differ slightly from
					// the saved prefs they were looked up from.
					List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(PrefsHelper.getString(stopsEditorActivity.context, "latitude")),
							Double.parseDouble(PrefsHelper.getString(stopsEditorActivity.context, "longitude")), 5);
					if (addresses != null && addresses.size() > 0) {
						Address address = addresses.get(0);
						stop.latitude = address.getLatitude();
						stop.longitude = address.getLongitude();

						stop.address = address.getAddressLine(0) != null ? address.getAddressLine(0)
								: "";

						stop.formattedAddress = address.getAddressLine(0) != null ? address.getAddressLine(0)
								: "";
						stop.subAdminArea = address.getSubAdminArea() != null ? address.getSubAdminArea() : "";
						stop.adminArea = address.getAdminArea() != null ? address.getAdminArea() : "";
						stop.postalCode = address.getPostalCode() != null ? address.getPostalCode() : "";
						stop.countryName = address.getCountryName() != null ? address.getCountryName() : "";
						stop.deliveryNote = "";
						stop.deliveryInstruction = "";
					}
				} catch (IOException ignore) {
				}
			}
		}
		return stop;
	}

	/**
	 * Copies each argument into a new Stop without validation. parentId is what
	 * countStopsWithSameId matches against the parent's id.
	 */
	public final Stop buildStop(long id, String address, double latitude, double longitude, String recipientName,
			String recipientPhone, String recipientEmail, String remark, long arrivalTime, String street,
			String houseNumber, String locality, String formattedAddress, String subAdminArea, String adminArea,
			String countryName, String postalCode, String duration, String geocodeSource, String orderId,
			String deliveryNote, String deliveryInstruction, String placeId, long driverId, String title,
			String boxPicture, long parentId, AddressTyped orderDetails) {
		Stop newStop = new Stop();
		newStop.id = id;
		newStop.address = address;
		newStop.latitude = latitude;
		newStop.longitude = longitude;
		newStop.recipientName = recipientName;
		newStop.recipientPhone = recipientPhone;
		newStop.recipientEmail = recipientEmail;
		newStop.remark = remark;
		newStop.arrivalTime = arrivalTime;
		newStop.street = street;
		newStop.houseNumber = houseNumber;
		newStop.locality = locality;
		newStop.formattedAddress = formattedAddress;
		newStop.subAdminArea = subAdminArea;
		newStop.adminArea = adminArea;
		newStop.countryName = countryName;
		newStop.postalCode = postalCode;
		newStop.duration = duration;
		newStop.geocodeSource = geocodeSource;
		newStop.orderId = orderId;
		newStop.deliveryNote = deliveryNote;
		newStop.deliveryInstruction = deliveryInstruction;
		newStop.placeId = placeId;
		newStop.driverId = driverId;
		newStop.title = title;
		newStop.boxPicture = boxPicture;
		newStop.parentId = parentId;
		newStop.orderDetails = orderDetails;
		return newStop;
	}
    
}
