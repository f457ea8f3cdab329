/*
 * Shows a finished route: it loads the route by id, then requests the route's optimised path, and
 * only after both answers fills the stop list, the savings panel and a map with markers and the
 * route line. Data flows from fetchRouteDetails to onResponse(319), then fetchOptimizedRoute,
 * onResponse(186), populateSummary, refreshMarkers and finally one MarkerTask per stop. The stops
 * list is shared by the adapter and the marker tasks; it is built with a synthetic start entry
 * first and a synthetic end entry last, and both readers rely on that shape. The page can also
 * share a map snapshot, open the report download sheet and start a new route.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happy_sad.HowRouteBottomSheet;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SavingModel;
import com.galtezo.zeocircuit.model.StatusModel;

import events.RouteRefreshEvent;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

/**
 * Uses listener from BaseFragment as its Context throughout, and casts it to MainActivity for
 * analytics, dialogs and the download sheet, so it must be hosted by that activity.
 */
public class SummaryFragment extends BaseFragment {

	@BindView(R.id.mapView)
	MapView mapView;
	@BindView(R.id.txt_complete_text)
	TextView txt_complete_text;
	@BindView(R.id.rvRoute)
	RecyclerView rvRoute;
	@BindView(R.id.txt_powered_by)
	TextView txt_powered_by;
	@BindView(R.id.lin_tripcomplete)
	LinearLayout lin_tripcomplete;
	@BindView(R.id.linear_saving)
	LinearLayout linear_saving;
	@BindView(R.id.txt_saved_cost)
	TextView txt_saved_cost;
	@BindView(R.id.txt_saved_kms)
	TextView txt_saved_kms;
	@BindView(R.id.txt_saved_time)
	TextView txt_saved_time;
	@BindView(R.id.txt_google)
	TextView txt_google;
	@BindView(R.id.txt_duration)
	TextView txtDuration;
	@BindView(R.id.txt_distance)
	TextView txtDistance;
	@BindView(R.id.txt_route_name)
	TextView txt_route_name;

	/**
	 * Null until the map is ready and again after onDestroyView; map calls are guarded on this.
	 */
	public GoogleMap map;
	/**
	 * Read from the arguments; used in both request URLs and in the report download.
	 */
	public long routeId;
	public ProgressDialog progressDialog;
	/**
	 * Copy of routePoints that the task for the last stop draws as the route line.
	 */
	public List<LatLng> polylinePoints = new ArrayList<>();

	public RoutesAdapter adapter;
	/**
	 * Index 0 is the start, the last index is the end, and the real stops sit in between in
	 * optimised order; the adapter and MarkerTask pick icons by these positions.
	 */
	public List<RoutesModel> stops;
	public RoutesModel route;
	public String routeName;
	/**
	 * Recreated on each refresh; each marker's position is added to it, and it is built once the
	 * last stop's task finishes.
	 */
	public LatLngBounds.Builder boundsBuilder;
	/**
	 * Points decoded from every leg of the optimised route, joined in leg order.
	 */
	public List<LatLng> routePoints;
	/**
	 * Lets a "not optimized" answer trigger exactly one more request for the optimised route.
	 */
	public boolean firstAttempt = true;
	/**
	 * Completion time taken from the route details; the end row shows it only when it is
	 * non-empty.
	 */
	public String completedTime = "";
	/**
	 * Stays null until the optimised route response supplies the share code.
	 */
	public Uri shareUri;

	public SummaryFragment() {
	}

	/**
	 * The only way the route id and name reach the fragment; without these arguments,
	 * getArguments() is null and onCreateView throws.
	 */
	public static SummaryFragment newInstance(long id, String route_name) {
		SummaryFragment detailFrag = new SummaryFragment();
		Bundle args = new Bundle();
		args.putLong("route_id", id);
		args.putString("route_name", route_name);
		detailFrag.setArguments(args);
		return detailFrag;
	}

	/**
	 * Pops this summary off the back stack before opening the stop editor, so the editor takes the
	 * summary's place.
	 */
	private void openAddStop() {
		getFragmentManager().popBackStack();
		AppConstant.openFragment(getFragmentManager(), new AddStopFragment("stop", new ArrayList<>(), new ArrayList<>(), true), "AddStopFragment");
	}

	@OnClick(R.id.txt_create_newroute)
	public void createNewRoute() {
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "SummaryFragment");
		((MainActivity) listener).logFirebaseEvent("new_route_button_click", bundle);

		// A non-empty "stop_list" preference leads to a choice dialog; an empty one goes straight
		// to the stop editor.
		if (!PrefsHelper.getString(listener, "stop_list").isEmpty()) {
			Dialog dialog = new Dialog(listener);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.setContentView(R.layout.dialog_delete_stop);
			TextView txt = dialog.findViewById(R.id.txt_msg);
			txt.setText(listener.getResources().getString(R.string.sure_to_create_new_route));
			Button no_btn = dialog.findViewById(R.id.btn_no_del);
			no_btn.setText(listener.getResources().getString(R.string.new_routes));
			Button yes_btn = dialog.findViewById(R.id.btn_yes_del);
			yes_btn.setText(listener.getResources().getString(R.string.delete_current_route));

			// The button labelled "new routes" only moves on to the stop editor.
			no_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					openAddStop();
				}
			});
			// The "delete current route" button first posts a RouteRefreshEvent for subscribers
			// elsewhere, then opens the editor.
			yes_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					EventBus.getDefault().post(new RouteRefreshEvent());
					openAddStop();
				}
			});
			dialog.show();
		} else {
			openAddStop();
		}
	}

	@OnClick(R.id.txt_download)
	public void downloadExcel() {
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "SummaryFragment");
		((MainActivity) listener).logFirebaseEvent("download_report_click", bundle);
		((MainActivity) listener).showDownloadSheet(routeId, routeName);
	}

	@OnClick(R.id.img_back)
	public void onBackPress() {
		getFragmentManager().popBackStack();
	}

	/**
	 * Binds the views, reads the arguments, sets up the map, then builds the list; the list setup
	 * also starts the network load, so it must come after ButterKnife.bind.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_summary, container, false);
		ButterKnife.bind(this, view);
		routeId = getArguments().getLong("route_id");
		routeName = getArguments().getString("route_name");
		try {
			// MapView needs the host's lifecycle calls forwarded; here onCreate and onResume are
			// both forwarded at creation, and onDestroy in onDestroyView.
			mapView.onCreate(savedInstanceState);
			mapView.onResume();
			MapsInitializer.initialize(listener);
			setupMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setupRecyclerAndListeners();

		return view;
	}

	/**
	 * Releases the map, list, dialog and point list; callbacks arriving later find these fields
	 * null.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (mapView != null) {
			// Detaches the MapView from its parent before dropping the reference.
			ViewGroup parent = (ViewGroup) mapView.getParent();
			if (parent != null) {
				parent.removeView(mapView);
			}
			mapView = null;
		}
		if (map != null) {
			map.clear();
			map = null;
		}
		if (rvRoute != null) {
			rvRoute.setAdapter(null);
			rvRoute = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		if (polylinePoints != null) {
			polylinePoints.clear();
			polylinePoints = null;
		}
	}

	@OnClick(R.id.btn_share)
	public void onShareClick() {
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "SummaryFragment");
		((MainActivity) listener).logFirebaseEvent("summary_share_click", bundle);

		GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
			Bitmap bitmap;

			@Override
			public void onSnapshotReady(Bitmap snapshot) {
				bitmap = snapshot;
				try {
					// The image always goes to the same file under the app's files directory,
					// replacing the one from the previous share.
					File path = new File(listener.getFilesDir() + "/MyDownload/");
					if (!path.exists()) {
						path.mkdirs();
					}
					File file = new File(path, "route_map.png");
					if (file.exists()) {
						file.delete();
					}
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					String text = "";
					// The savings text is used only while the savings panel is visible, which also
					// means the saving widget exists; otherwise the text is a title plus the start
					// address.
					if (linear_saving.getVisibility() == View.VISIBLE) {
						text = getSavingsText();
					} else {
						text = listener.getResources().getString(R.string.you_zoomed_title) + " " +
								(route != null && route.getStartAddress() != null ? route.getStartAddress() : "");
					}
					// The share link from buildShareUri goes on its own line after the text.
					text = text + "\n" + shareUri;
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_TEXT, text);
					// The authority string must match a FileProvider declared with that authority,
					// and the read grant lets the receiving app open the file.
					Uri uri = FileProvider.getUriForFile(listener, "com.galtezo.zeocircuit.fileprovider", file);
					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(share, "Share via"));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		if (map != null) {
			map.snapshot(callback);
		}
	}

	/**
	 * Redraws everything on the map from stops and routePoints, so both must already be filled. It
	 * clears the map, copies the route points, starts fresh bounds and launches one marker task
	 * per stop.
	 */
	public final void refreshMarkers() {
		if (map != null) {
			map.clear();
		}
		polylinePoints = new ArrayList<>();
		polylinePoints.addAll(routePoints);
		rvRoute.smoothScrollToPosition(0);
		boundsBuilder = new LatLngBounds.Builder();
		// AsyncTask.execute runs tasks one after another on its default executor, so the last
		// index finishes after the others and its bounds already hold the earlier markers.
		for (int i = 0; i < stops.size(); i++) {
			new MarkerTask(i).execute();
		}
	}

	/**
	 * Called once the optimised route arrives. It fills the header and savings panel, builds the
	 * stops list from route, refreshes the list and map, and may show the feedback sheet.
	 */
	private void populateSummary() {

		routeName = route.getRouteName();
		txt_route_name.setText(route.getRouteName());
		lin_tripcomplete.setVisibility(View.VISIBLE);
		// The savings panel appears only when the server sent a saving widget with its show flag
		// set; otherwise the completion text omits the savings.
		if (route.getSaving_widget() != null && route.getSaving_widget().isShow_saving()) {
			linear_saving.setVisibility(View.VISIBLE);
			String kilometers = "";
			// In km mode the saving is shown as is; otherwise it is divided by 1.609344, e.g. 10
			// becomes "6.21 mi" under the "##.##" pattern.
			if (PrefsHelper.getString(listener, AppConstant.KEY_DISTANCE_UNIT).equalsIgnoreCase("km")) {
				kilometers = route.getSaving_widget().getDistance_saving() + " kms";
			} else {
				long distanceinkm = route.getSaving_widget().getDistance_saving();

				DecimalFormat df = new DecimalFormat("##.##");
				double distanceImperial = distanceinkm / 1.609344;

				kilometers = df.format(distanceImperial) + " mi";
			}
			String time = "";
			// Minutes above 59 are split into hours and minutes, e.g. 135 gives "2h 15m"; 45 gives
			// "45 min".
			if (route.getSaving_widget().getTime_saving() > 59) {
				long hours = route.getSaving_widget().getTime_saving() / 60;
				long m = route.getSaving_widget().getTime_saving() - (hours * 60);
				time = hours + "h " + m + "m";
			} else {
				time = route.getSaving_widget().getTime_saving() + " min";
			}

			txt_saved_kms.setText(kilometers);
			txt_saved_time.setText(time);

			txt_saved_cost.setText(route.getSaving_widget().getSymbol() + route.getSaving_widget().getFule_cost_saving_currency_wise());
			txt_complete_text.setText(getResources().getString(R.string.you_route_title)
					+ " " + route.getRouteName() + " " + getResources().getString(R.string.complete_routing_texxt_one)
					+ " " + kilometers + ", " + time + " " + getResources().getString(R.string.complete_routing_texxt_two)
					+ " " + PrefsHelper.getString(listener, "saved_currency") + " " + PrefsHelper.getLong(listener, AppConstant.KEY_SAVED_AMOUNT) + " " + getResources().getString(R.string.complete_routing_texxt_three));
		} else {
			txt_complete_text.setText(getResources().getString(R.string.you_route_title) + " " + route.getRouteName() + " " + getResources().getString(R.string.complete_routing_texxt_three));
			linear_saving.setVisibility(View.GONE);
		}
		// The real stops are sorted by their optimise order, then wrapped between a start entry
		// carrying the route's start coordinates and an end entry carrying its end coordinates.
		// The list is appended to, not cleared.
		List<RoutesModel> realStops = route.getRouteStopsList();
		Collections.sort(realStops, (o1, o2) -> o1.getOptimize_order().compareTo(o2.getOptimize_order()));
		RoutesModel start = new RoutesModel();
		start.setStartLatitude(route.getStartLatitude());
		start.setStartLongitude(route.getStartLongitude());
		start.setAddress(route.getStartAddress());
		stops.add(start);
		stops.addAll(realStops);
		RoutesModel end = new RoutesModel();
		end.setEndLatitude(route.getEndLatitude());
		end.setEndLongitude(route.getEndLongitude());
		end.setAddress(route.getEndAddress());
		stops.add(end);
		adapter.notifyDataSetChanged();
		refreshMarkers();
		// The feedback sheet is shown only while the preference flag is set, and the flag is then
		// turned off, so it appears once.
		if (PrefsHelper.getBoolean(listener, "show_happy_sad_popup")) {
			HowRouteBottomSheet bottomSheet = new HowRouteBottomSheet(txt_complete_text.getText().toString().trim(), route.getId(), realStops);
			bottomSheet.show(getFragmentManager(), "HowRouteBottomSheet");
			PrefsHelper.putBoolean(listener, "show_happy_sad_popup", Boolean.FALSE);
		}
	}

	/**
	 * Handles both network answers, told apart by request code. The progress dialog shown by
	 * fetchRouteDetails is dismissed on each branch that ends the load.
	 */
	public void onResponse(int requestCode, String responseString) {
		if (requestCode == 319) {
			try {
				Gson gson = new Gson();
				StatusModel statusModel = gson.fromJson(responseString, StatusModel.class);
				// On success with a route, the route is stored and the optimised path is requested
				// next; the dialog stays up for that second call.
				if (statusModel.getStatus()) {
					DataModel dataModel = statusModel.getDataModel();
					if (dataModel.getRoute_model() != null) {
						route = dataModel.getRoute_model();
						completedTime = route.getIs_completed_done_time();
						fetchOptimizedRoute();
					} else {
						progressDialog.dismiss();
					}
				} else {
					progressDialog.dismiss();
					// Code 401 goes to the activity's message dialog; other failures show the
					// server message as a toast.
					if (statusModel.getCode() == 401) {
						((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
					} else
						Toast.makeText(getActivity(), "" + statusModel.getMessage(), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 186) {
			try {
				Gson gson = new Gson();
				StatusModel statusModel = gson.fromJson(responseString, StatusModel.class);
				if (statusModel.getCode() == 200) {
					JSONObject jsonObject = new JSONObject(responseString);
					JSONObject data = jsonObject.getJSONObject("data");
					JSONArray routes = data.getJSONArray("routes");
					// Only the first entry of data.routes is read.
					JSONObject object = routes.getJSONObject(0);
					JSONObject optimise_route = object.getJSONObject("optimise_route");
					// The share link is built before the optimised check, so it is set even when
					// the route is not yet optimised.
					buildShareUri(route.getShare_code());
					boolean optimized = optimise_route.getBoolean("optimized");

					if (optimized) {
						progressDialog.dismiss();
						// The saving widget from this response replaces the one that came with the
						// route details.
						SavingModel savingModel = new Gson().fromJson(object.getJSONObject("saving_widget").toString(), SavingModel.class);
						route.setSaving_widget(savingModel);
						JSONArray paths = optimise_route.getJSONArray("routes").getJSONObject(0).getJSONArray("legs");
						routePoints = new ArrayList<>();
						long time = 0;
						long distance = 0;
						// Each leg adds its duration and distance values, treated below as seconds
						// and metres, and its decoded overview polyline to routePoints.
						for (int i = 0; i < paths.length(); i++) {
							time += paths.getJSONObject(i).getJSONObject("duration").getLong("value");
							distance += paths.getJSONObject(i).getJSONObject("distance").getLong("value");
							routePoints.addAll(decodePolyline(paths.getJSONObject(i).getString("overview_polyline")));
						}
						txtDuration.setText(formatDuration(time));
						String distanceText = "";
						// Metres become km or miles with at most two decimals, e.g. 12340 gives
						// "12.34" km and 3218 gives "2" miles.
						if (PrefsHelper.getString(listener, AppConstant.KEY_DISTANCE_UNIT).equalsIgnoreCase("km")) {
							DecimalFormat df = new DecimalFormat("##.##");
							double distanceMeters = distance / 1000.0;
							distanceText = df.format(distanceMeters) + " " + getResources().getString(R.string.km_option);
						} else {
							DecimalFormat df = new DecimalFormat("##.##");
							double distanceImperial = distance / 1609.34;
							distanceText = df.format(distanceImperial) + " " + getResources().getString(R.string.miles_option);
						}
						txtDistance.setText(distanceText);
						populateSummary();
					} else {
						// A route that is not yet optimised is asked for once more; a second "not
						// optimized" answer just closes the dialog.
						if (firstAttempt) {
							fetchOptimizedRoute();
							firstAttempt = false;
						} else {
							progressDialog.dismiss();
						}
					}
				} else {
					progressDialog.dismiss();
					if (statusModel.getCode() == 401) {
						((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Shows a non-cancellable progress dialog and requests the route details. When offline,
	 * nothing is sent and no dialog appears.
	 */
	public final void fetchRouteDetails() {
		if (AppConstant.isOnline(listener)) {

			progressDialog = new ProgressDialog(listener, R.style.MyAlertDialogStyle);
			progressDialog.setMessage(listener.getResources().getString(R.string.wait_loading));
			progressDialog.setCancelable(false);
			progressDialog.show();

			ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(319, this, false);
			// The query carries the stored push token, device OS and name, and the stored latitude
			// and longitude.
			String path = "?firebase_user_token=" + PrefsHelper.getString(listener, "fcm_token") + "&app_device_os=" + AppConstant.DEVICE_OS +
					"&app_device_name=" + AppConstant.DEVICE_NAME + "&latitude=" + PrefsHelper.getString(listener, AppConstant.KEY_LATITUDE) +
					"&longitude=" + PrefsHelper.getString(listener, AppConstant.KEY_LONGITUDE);

			requestDispatcher.sendGetRequest(listener, ApiEndpoints.BASE_URL + "delivery_app_v2/" + routeId + path, false);
		}
	}

	/**
	 * Shows no dialog of its own; it runs while the dialog from fetchRouteDetails is still open.
	 */
	public final void fetchOptimizedRoute() {
		ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(186, this, false);
		requestDispatcher.sendGetRequest(listener, ApiEndpoints.OPTIMISE_ROUTE_URL + "?route_id=" + routeId, false);
	}

	public void setMapType(int type) {
		if (map != null) {
			map.setMapType(type);
		}
	}

	private void setupMap() {
		// The map arrives asynchronously; styling and map type are applied only if listener is
		// still set.
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				map = googleMap;

				if (listener != null) {
					// Customise the styling of the base map using a JSON object defined
					// in a raw resource file.
					try {
						// Theme "1" forces dark; an empty value or "2" follows the system night
						// mode; any other value is light.
						if (PrefsHelper.getString(listener, AppConstant.KEY_MAP_THEME).equalsIgnoreCase("1")) {
							map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));

						} else if (PrefsHelper.getString(listener, AppConstant.KEY_MAP_THEME).equals("")
								|| PrefsHelper.getString(listener, AppConstant.KEY_MAP_THEME).equalsIgnoreCase("2")) {

							int nightModeFlags = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
							switch (nightModeFlags) {
								case Configuration.UI_MODE_NIGHT_YES:
									map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
									break;
								case Configuration.UI_MODE_NIGHT_NO:
								case Configuration.UI_MODE_NIGHT_UNDEFINED:
								default:

									map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_light));
									break;
							}

						} else {
							map.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_light));
						}
					} catch (Resources.NotFoundException e) {

					}

					try {
						// The stored map type is shifted by one to match the GoogleMap MAP_TYPE
						// constants, which start at 1 for the normal map.
						setMapType(PrefsHelper.getInt(listener, AppConstant.KEY_MAP_TYPE) + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * stops must exist before the adapter is attached because the adapter reads it for its count;
	 * the route load starts from here.
	 */
	public void setupRecyclerAndListeners() {
		rvRoute.setLayoutManager(new LinearLayoutManager(listener));
		rvRoute.setItemAnimator(null);
		stops = new ArrayList<>();
		adapter = new RoutesAdapter();

		rvRoute.setAdapter(adapter);
		fetchRouteDetails();

		txt_powered_by.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.graphhopper.com"));
				startActivity(browserIntent);
			}
		});
		txt_google.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
				startActivity(browserIntent);
			}
		});
	}

	// This method split string when it exceeds 30 characters
	private String splitAddress(String add, int returnaddress) {
		// Splits an address into two lines at the last comma, or else the last space, within its
		// first 30 characters; part 1 is the text before that split and any other part is the
		// trimmed rest. E.g. "12 Long Street Name, Some City, Region 12345" has its last comma at
		// index 19 of the first 30, so part 1 is "12 Long Street Name" and part 2 is "Some City,
		// Region 12345". Null gives "" for both parts.
		String address = "";
		if (add != null) {
			if (add.length() > 30) {
				String text = add.substring(0, 30);
				int lc = text.lastIndexOf(",");
				if (lc > 0) {
					address = add.substring(0, lc);
					if (add.length() > 30) {
						String address1 = add.substring(address.length() + 1, add.length()).trim();
						if (returnaddress == 1) {
							return address;
						} else {
							return address1;
						}
					} else {
						if (returnaddress == 1) {
							return address;
						} else {
							return "";
						}
					}
				} else {
					// With no comma the split falls back to the last space in the first 30
					// characters.
					lc = add.substring(0, 30).lastIndexOf(" ");
					if (lc > 0) {
						address = add.substring(0, lc);
						if (add.length() > 30) {
							String address1 = add.substring(address.length() + 1, add.length()).trim();
							if (returnaddress == 1) {
								return address;
							} else {
								return address1;
							}
						} else {
							if (returnaddress == 1) {
								return address;
							} else {
								return "";
							}
						}
					}
					// With no usable comma or space, part 1 is the whole address and part 2 is "".
					if (returnaddress == 1) {
						return add;
					}
				}
			} else {
				// Addresses of 30 characters or fewer go whole on the first line, with an empty
				// second line.
				if (returnaddress == 1) {
					return add;
				}
			}
		}
		return "";
	}

	/**
	 * Lists the entries of stops, drawing the start, the real stops and the end differently by
	 * position.
	 */
	public class RoutesAdapter extends RecyclerView.Adapter<RoutesAdapter.ItemViewHolder> {

		@NonNull
		@Override
		public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_route_inner, parent, false);
			return new ItemViewHolder(view);
		}

		/**
		 * Rows are recycled, so every visibility the row uses is set on each path; relativeMain is
		 * reset first because an end row may have hidden it.
		 */
		@Override
		public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
			RoutesModel model = stops.get(position);
			holder.relativeMain.setVisibility(View.VISIBLE);
			// The start row hides the connector above its icon and keeps the one below.
			if (position == 0) {
				holder.view_1.setVisibility(View.INVISIBLE);
				holder.view_2.setVisibility(View.VISIBLE);
				holder.img_image.setImageResource(R.drawable.ic_starts);
				holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.blue_circle_normal), PorterDuff.Mode.SRC_IN);

			} else if (position == stops.size() - 1) {
				// An end row with an address gets the end icon, no connector below and, once
				// known, the completion time; an end entry with an empty address hides the whole
				// row.
				if (!model.getAddress().isEmpty()) {
					holder.view_1.setVisibility(View.VISIBLE);
					holder.img_image.setImageResource(R.drawable.ic_history_stop);
					holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.blue_circle_normal), PorterDuff.Mode.SRC_IN);
					holder.view_2.setVisibility(View.GONE);
					if (!completedTime.isEmpty()) {
						holder.txt_end_time.setText(getResources().getString(R.string.done_status_title) + " @ " + AppConstant.formatDateTime(completedTime, listener));
						holder.txt_end_time.setTextColor(listener.getResources().getColor(R.color.blue_circle_new));
					}
				} else {
					holder.relativeMain.setVisibility(View.GONE);
				}
			} else {
				holder.view_1.setVisibility(View.VISIBLE);
				holder.view_2.setVisibility(View.VISIBLE);

				// Status text comes from stop_progress "skip" or "failed" first; otherwise an
				// empty or "delivery" stop type reads as done and any other type as pickup.
				if (model.getRoute_stops_trips().getStop_progress() != null && model.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("skip")) {
					holder.txt_end_time.setText(getResources().getString(R.string.skip_status_title) + " @ " +
							AppConstant.formatDateTime(model.getRoute_stops_trips().getEndDatetime(), listener));
					holder.txt_end_time.setTextColor(listener.getResources().getColor(R.color.grey_99));
				} else if (model.getRoute_stops_trips().getStop_progress() != null && model.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("failed")) {
					holder.txt_end_time.setText(getResources().getString(R.string.failed_status_title) + " @ " +
							AppConstant.formatDateTime(model.getRoute_stops_trips().getEndDatetime(), listener));
					holder.txt_end_time.setTextColor(listener.getResources().getColor(R.color.theme_failed_right));

				} else if (model.getStop_type().isEmpty() || model.getStop_type().equalsIgnoreCase("delivery")) {
					holder.txt_end_time.setText(getResources().getString(R.string.done_status_title) + " @ " + AppConstant.formatDateTime(model.getRoute_stops_trips().getEndDatetime(),
							listener));
					holder.txt_end_time.setTextColor(listener.getResources().getColor(R.color.blue_circle_new));
				} else {
					holder.txt_end_time.setText(getResources().getString(R.string.pickup_status_title) + " @ " +
							AppConstant.formatDateTime(model.getRoute_stops_trips().getEndDatetime(), listener));
					holder.txt_end_time.setTextColor(listener.getResources().getColor(R.color.color_complete));
				}

				// Icon priority: a signature or photo gives the info icon, then skip, then failed,
				// else done.
				if ((model.getRoute_stops_trips().getSignatureUrl() != null && !model.getRoute_stops_trips().getSignatureUrl().isEmpty())
						|| (model.getRoute_stops_trips().getPhotoUrl() != null && !model.getRoute_stops_trips().getPhotoUrl().isEmpty())) {
					holder.img_image.setImageResource(R.drawable.ic_stops_info);
					holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.blue_circle_new), PorterDuff.Mode.SRC_IN);

				} else if (model.getRoute_stops_trips().getStop_progress() != null && model.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("skip")) {
					holder.img_image.setImageResource(R.drawable.ic_skip_stop);
					holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.grey_99), PorterDuff.Mode.SRC_IN);
				} else if (model.getRoute_stops_trips().getStop_progress() != null && model.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("failed")) {
					holder.img_image.setImageResource(R.drawable.ic_info_fail);
					holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.theme_failed_right), PorterDuff.Mode.SRC_IN);
				} else {
					holder.img_image.setImageResource(R.drawable.ic_info_done);
					holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.blue_circle_new), PorterDuff.Mode.SRC_IN);
				}

				// When the end row is hidden, the last real stop takes the end icon and drops its
				// lower connector so the list looks closed.
				if (position == stops.size() - 2 && stops.get(stops.size() - 1).getAddress().isEmpty()) {
					holder.view_1.setVisibility(View.VISIBLE);
					holder.img_image.setImageResource(R.drawable.ic_history_stop);
					holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.blue_circle_normal), PorterDuff.Mode.SRC_IN);
					holder.view_2.setVisibility(View.GONE);
				}
				if (model.getPostal_code().isEmpty()) {
					holder.txt_postal_code.setVisibility(View.GONE);
				} else {
					holder.txt_postal_code.setVisibility(View.VISIBLE);
					holder.txt_postal_code.setText(getResources().getString(R.string.postal_code) + " : " + model.getPostal_code());
				}
			}
			// The address is split into a title and an optional second line by splitAddress.
			holder.txtAddressTitle.setText(splitAddress(model.getAddress(), 1));

			String addressSubtitle = splitAddress(model.getAddress(), 2);
			if (!addressSubtitle.isEmpty()) {
				holder.txt_address_secondline.setVisibility(View.VISIBLE);
				holder.txt_address_secondline.setText(addressSubtitle);
			} else {
				holder.txt_address_secondline.setVisibility(View.GONE);
			}

			// Rows whose stop has no trip data hide the proof, note and failure areas.
			if (model.getRoute_stops_trips() != null) {

				// Proof thumbnails are center-cropped with rounded corners sized from a dimension
				// resource.
				RequestOptions r = (RequestOptions) new RequestOptions()
						.transforms(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen._14sdp)));
				if (model.getRoute_stops_trips().getSignatureUrl() != null && !model.getRoute_stops_trips().getSignatureUrl().isEmpty()) {
					holder.lin_proof_area.setVisibility(View.VISIBLE);
					holder.rel_signature.setVisibility(View.VISIBLE);
					Glide.with(listener).load
							(model.getRoute_stops_trips().getSignatureUrl()).apply(r).into(holder.img_signature_picture);
				} else {
					holder.rel_signature.setVisibility(View.GONE);
				}

				if (model.getRoute_stops_trips().getPhotoUrl() != null && !model.getRoute_stops_trips().getPhotoUrl().isEmpty()) {
					holder.lin_proof_area.setVisibility(View.VISIBLE);
					holder.rel_photograph.setVisibility(View.VISIBLE);
					// Several photos share one string joined by the "@@@111@@@" marker; e.g. three
					// joined URLs split into 3 parts, so the badge reads "+2" and the first photo
					// is shown.
					if (model.getRoute_stops_trips().getPhotoUrl().contains("@@@111@@@")) {
						String[] urls = model.getRoute_stops_trips().getPhotoUrl().split("@@@111@@@");
						holder.txt_photo_count.setText("+" + (urls.length - 1));
						holder.txt_photo_count.setVisibility(View.VISIBLE);
						Glide.with(listener).load
								(urls[0]).apply(r).into(holder.img_photograph);
					} else {
						holder.txt_photo_count.setVisibility(View.GONE);
						Glide.with(listener).load
								(model.getRoute_stops_trips().getPhotoUrl()).apply(r).into(holder.img_photograph);
					}
				} else {
					holder.rel_photograph.setVisibility(View.GONE);
				}

				// Tapping a thumbnail opens FullImageFrag with the stored signature or photo
				// string exactly as stored, marker included.
				holder.img_signature_picture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppConstant.openFragment(getFragmentManager(), new FullImageFrag(model.getRoute_stops_trips().getSignatureUrl()), "FullImageFrag");
					}
				});
				holder.img_photograph.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AppConstant.openFragment(getFragmentManager(), new FullImageFrag(model.getRoute_stops_trips().getPhotoUrl()), "FullImageFrag");
					}
				});
				// The proof area is hidden only when both the signature and photo blocks are
				// hidden.
				if (holder.rel_signature.getVisibility() == View.GONE && holder.rel_photograph.getVisibility() == View.GONE) {
					holder.lin_proof_area.setVisibility(View.GONE);
				}

				if (model.getRoute_stops_trips().getDelivery_note() != null &&
						!model.getRoute_stops_trips().getDelivery_note().isEmpty()) {
					holder.txt_delivery_note.setVisibility(View.VISIBLE);
					holder.txt_delivery_note.setText(model.getRoute_stops_trips().getDelivery_note());
				} else {
					holder.txt_delivery_note.setVisibility(View.GONE);
				}
				// The failure block shows the reason text only for stops whose progress is
				// "failed".
				if (model.getRoute_stops_trips().getStop_progress() != null && model.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("failed")) {
					holder.lin_failed_delivery.setVisibility(View.VISIBLE);
					holder.txt_failed_reason.setText("" + model.getRoute_stops_trips().getReason());
				} else {
					holder.lin_failed_delivery.setVisibility(View.GONE);
				}
			} else {
				holder.lin_proof_area.setVisibility(View.GONE);
				holder.txt_delivery_note.setVisibility(View.GONE);
				holder.lin_failed_delivery.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return stops.size();
		}

		/**
		 * Holds one row's views, bound by ButterKnife in the constructor.
		 */
		public class ItemViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.txt_address_title)
			TextView txtAddressTitle;
			@BindView(R.id.txt_address_secondline)
			TextView txt_address_secondline;
			@BindView(R.id.txt_end_time)
			TextView txt_end_time;
			@BindView(R.id.img_image)
			ImageView img_image;
			@BindView(R.id.view_2)
			View view_2;
			@BindView(R.id.view_1)
			View view_1;
			@BindView(R.id.relativeMain)
			RelativeLayout relativeMain;
			@BindView(R.id.lin_proof_area)
			LinearLayout lin_proof_area;
			@BindView(R.id.rel_signature)
			RelativeLayout rel_signature;
			@BindView(R.id.rel_photograph)
			RelativeLayout rel_photograph;
			@BindView(R.id.txt_photo_count)
			TextView txt_photo_count;
			@BindView(R.id.img_signature_picture)
			ImageView img_signature_picture;
			@BindView(R.id.img_photograph)
			ImageView img_photograph;
			@BindView(R.id.txt_delivery_note)
			TextView txt_delivery_note;
			@BindView(R.id.lin_failed_delivery)
			LinearLayout lin_failed_delivery;
			@BindView(R.id.txt_failed_reason)
			TextView txt_failed_reason;
			@BindView(R.id.txt_postal_code)
			TextView txt_postal_code;


			public ItemViewHolder(@NonNull View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	/**
	 * Builds one stop's marker in the background and adds it to the map on the main thread; the
	 * last stop's task also draws the route line and fits the camera.
	 */
	@SuppressLint("StaticFieldLeak")
	public class MarkerTask extends AsyncTask<Void, Void, MarkerOptions> {

		/**
		 * Position in stops; it also becomes the marker's tag.
		 */
		public int stopIndex;

		public MarkerTask(int stopIndex) {
			this.stopIndex = stopIndex;
		}

		/**
		 * Returns null, meaning no marker, when the entry is skipped, a bitmap cannot be made or
		 * any exception occurs.
		 */
		@Override
		protected MarkerOptions doInBackground(Void... voids) {
			try {
				// The start entry uses the start coordinates and the start marker layout.
				if (stopIndex == 0) {
					LatLng latLng = new LatLng(stops.get(stopIndex).getStartLatitude(),
							stops.get(stopIndex).getStartLongitude());
					Bitmap bitmap = createMarkerBitmap("0", "", false, false);
					if (bitmap != null) {
						MarkerOptions markerOptions = new MarkerOptions().position(latLng)
								.title(stops.get(stopIndex).getAddress().split(",")[0])
								.snippet(stops.get(stopIndex).getAddress())
								.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
						bitmap.recycle();
						return markerOptions;
					}
				} else if (stopIndex == stops.size() - 1) {
					// An end marker is made only when the end coordinates are present and non-zero
					// and the end latitude differs from the start latitude, so a round trip shows
					// a single start marker.
					if (stops.get(stopIndex).getEndLatitude() != null &&
							stops.get(stopIndex).getEndLongitude() != null &&
							stops.get(stopIndex).getEndLatitude() != 0 &&
							stops.get(stopIndex).getEndLongitude() != 0 &&
							!String.valueOf(stops.get(stopIndex).getEndLatitude()).equals(String.valueOf(stops.get(0).getStartLatitude()))) {
						LatLng latLng = new LatLng(stops.get(stopIndex).getEndLatitude(),
								stops.get(stopIndex).getEndLongitude());
						Bitmap bitmap = createMarkerBitmap("0.1", "", false, false);
						if (bitmap != null) {
							MarkerOptions markerOptions = new MarkerOptions().position(latLng)
									.title(stops.get(stopIndex).getAddress().split(",")[0])
									.snippet(stops.get(stopIndex).getAddress())
									.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
							bitmap.recycle();
							return markerOptions;
						}
					}
				} else {
					LatLng latLng = new LatLng(stops.get(stopIndex).getLatitude(),
							stops.get(stopIndex).getLongitude());
					Bitmap bitmap;
					// When the route has no usable end point, the last real stop gets the
					// end-style marker instead of a number.
					if (stopIndex == stops.size() - 2 && (stops.get(stops.size() - 1).getEndLatitude() == null
							|| stops.get(stops.size() - 1).getEndLongitude() == null
							|| (stops.get(stops.size() - 1).getEndLatitude() == 0 && stops.get(stops.size() - 1).getEndLongitude() == 0))) {
						bitmap = createMarkerBitmap("0.1", "", false, false);
					} else {
						// Other stops show their index as the number, e.g. the first real stop is
						// "1", with the error text deciding the pin style.
						if (stops.get(stopIndex).is_skip)
							bitmap = createMarkerBitmap(String.valueOf(stopIndex), stops.get(stopIndex).getError(), false, true);
						else
							bitmap = createMarkerBitmap(String.valueOf(stopIndex), stops.get(stopIndex).getError(), stops.get(stopIndex).isDone(), false);
					}
					if (bitmap != null) {
						MarkerOptions markerOptions = new MarkerOptions().position(latLng)
								.title(stops.get(stopIndex).getAddress().split(",")[0])
								.snippet(stops.get(stopIndex).getAddress())
								.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

						bitmap.recycle();
						return markerOptions;
					}
				}
			} catch (Exception ignored) {
			}
			return null;
		}

		/**
		 * Ignored once the fragment is detached. A null marker still lets the last-index task draw
		 * the line.
		 */
		@Override
		protected void onPostExecute(MarkerOptions markerOptions) {
			super.onPostExecute(markerOptions);
			if (isAdded()) {
				try {
					if (markerOptions != null) {
						if (map != null) {
							// Each added position widens the bounds that the last task uses for
							// the camera.
							boundsBuilder.include(markerOptions.getPosition());
							map.addMarker(markerOptions).setTag(stopIndex);
						}
					}
					// Only the last stop's task draws the polyline and moves the camera to fit all
					// included markers with 80 px of padding; an exception here is swallowed.
					if (stopIndex == stops.size() - 1 && polylinePoints != null) {
						PolylineOptions polylineOptions = new PolylineOptions();
						polylineOptions.geodesic(true);
						polylineOptions.addAll(polylinePoints);
						polylineOptions.width(getResources().getDimension(R.dimen._8sdp));
						polylineOptions.color(ContextCompat.getColor(listener, R.color.polyColor));
						map.addPolyline(polylineOptions);
						CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
								boundsBuilder.build(), 80);
						map.moveCamera(cu);
						map.animateCamera(cu);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Renders a marker layout offscreen into a bitmap: "0" picks the start layout, "0.1" the end
	 * layout, and any other text the numbered layout showing that text. Any failure returns null,
	 * and the caller then adds no marker.
	 */
	private Bitmap createMarkerBitmap(String n1, String error, boolean isMarkerDone, boolean isSkip) {
		try {
			Context c = listener;
			if (c == null) {
				c = listener;
			}
			View rect = null;
			if (n1.equals("0")) {
				rect = ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_ouline_layout, null);
			} else if (n1.equals("0.1")) {
				rect = ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_ouline_layout_step, null);
			} else {
				rect = ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_layout, null);
				TextView markerTitle = rect.findViewById(R.id.tv_marker_no);
				ImageView pin = rect.findViewById(R.id.marker_image);

				markerTitle.setText(n1);

				// An empty error gives the default pin with blue number text; any error text tints
				// the pin with the failed colour and makes the number white.
				if (error.isEmpty()) {
					markerTitle.setTextColor(Color.BLACK);
					pin.setColorFilter(null);
					pin.setImageResource(R.drawable.ic_veiw_deliverypickup01);
					markerTitle.setTextColor(getResources().getColor(R.color.blue_circle_normal));

				} else {
					markerTitle.setTextColor(Color.WHITE);
					pin.setColorFilter(ContextCompat.getColor(listener, R.color.theme_color_failed), PorterDuff.Mode.SRC_IN);
				}
			}
			// The view is never attached to a window, so it is measured at its natural size and
			// laid out by hand before drawing.
			rect.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			rect.layout(0, 0, rect.getMeasuredWidth(), rect.getMeasuredHeight());
			rect.buildDrawingCache();

			Bitmap bitmap = Bitmap.createBitmap(rect.getMeasuredWidth(),
					rect.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
			Drawable drawable = rect.getBackground();
			if (drawable != null)
				drawable.draw(canvas);
			rect.draw(canvas);
			return bitmap;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Turns seconds into hours and minutes, e.g. 3725 gives mins 62, hours 1 and "1h 2m"; 1800
	 * gives "30m".
	 */
	private String formatDuration(long durationSeconds) {
		int sec = (int) durationSeconds;
		int mins = sec / 60;
		int hours = mins / 60;
		String days_String = "0.0h";
		if (hours > 0) {
			days_String = hours + "h ";
		}
		String hours_String;
		if (mins >= 60 && hours > 0) {
			hours_String = days_String + (mins - (hours * 60)) + "m";
		} else {
			hours_String = (mins - (hours * 60)) + "m";
		}
		return (hours_String).trim();
	}

	// Decodes an encoded polyline string into map points.
	public final List<LatLng> decodePolyline(String encoded) {
		// Decodes the standard encoded-polyline format: each value is a run of 5-bit chunks, each
		// stored in one character offset by 63, with 0x20 marking that more chunks follow. The
		// values are deltas added to the running latitude and longitude.
		List<LatLng> poly = new ArrayList<>();
		int index = 0;
		int length = encoded.length();
		int lat = 0;
		int lng = 0;
		while (index < length) {
			int shift = 0, result = 0;
			int b;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			// The lowest bit carries the sign, e.g. a result of 4 gives +2 and a result of 3 gives
			// ~1, which is -2.
			int dLat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lat += dLat;
			shift = 0;
			result = 0;
			do {
				b = encoded.charAt(index++) - 63;
				result |= (b & 0x1f) << shift;
				shift += 5;
			} while (b >= 0x20);
			int dLng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
			lng += dLng;
			// Coordinates are stored as integers in units of 1e-5 degrees, so they are divided by
			// 1E5.
			LatLng p = new LatLng(((double) lat / 1E5), ((double) lng / 1E5));
			poly.add(p);
		}
		return poly;
	}

	public final void buildShareUri(String share_code) {
		// The share code is appended as the last path segment of the summary link.
		shareUri = Uri.parse("https://routeshare.example/share_summary/" + share_code);
	}

	/**
	 * Builds the share text from the saving widget, so it needs the widget to be set. It returns
	 * "" when the fuel cost saving is zero or below, and uses "mins" where the panel uses "min".
	 */
	public final String getSavingsText() {
		String kilometers = "";
		if (PrefsHelper.getString(listener, AppConstant.KEY_DISTANCE_UNIT).equalsIgnoreCase("km")) {
			kilometers = route.getSaving_widget().getDistance_saving() + " kms";
		} else {
			long distanceinkm = route.getSaving_widget().getDistance_saving();
			DecimalFormat df = new DecimalFormat("##.##");
			double distanceImperial = distanceinkm / 1.609344;
			kilometers = df.format(distanceImperial) + " mi";
		}
		String time = "";
		if (route.getSaving_widget().getTime_saving() > 59) {
			long hours = route.getSaving_widget().getTime_saving() / 60;
			long m = route.getSaving_widget().getTime_saving() - (hours * 60);
			time = hours + "h " + m + "m";
		} else {
			time = route.getSaving_widget().getTime_saving() + " mins";
		}

		if (route.getSaving_widget().getFule_cost_saving_currency_wise() > 0) {
			return listener.getResources().getString(R.string.saved) + " "
					+ time + ", " + kilometers + " " + listener.getResources().getString(R.string.complete_routing_texxt_two)
					+ route.getSaving_widget().getSymbol() + route.getSaving_widget().getFule_cost_saving_currency_wise() + " "
					+ listener.getResources().getString(R.string.zoomed_share_title) + " " + route.getStartAddress();
		} else
			return "";
	}

}
