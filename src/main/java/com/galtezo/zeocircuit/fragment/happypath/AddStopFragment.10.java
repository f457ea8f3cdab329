package com.galtezo.zeocircuit.fragment.happypath;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropHelper;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.geminiocr.ImageCropGeminiFragment;
import com.galtezo.zeocircuit.fragment.nanonet.ImageCropFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bus.EventDispatcher;
import events.ChildStopsEvent;
import events.StopAddedEvent;
import events.StopListEvent;
import imaging.ImageCompressor;

/**
 * This screen adds or edits route stops. It resolves addresses with the geocoder, places numbered
 * markers on the map, and prepares picked images for the crop/OCR screens.
 */
public class AddStopFragment extends BaseFragment  {

    public RoutesModel routeModel,newStop;
    public ArrayList stops,allStops;
    public boolean editMode;
    public List searchResults;
    public String stopType;

    public GoogleMap mMap ;
    public Handler handler =new Handler();
    public LatLngBounds.Builder boundsBuilder;
    public boolean isLoading ;
    public File imageFile;

    public int countValue = 0;
    public int imageRotation = 0;

    @BindView(R.id.lin_expands)
    LinearLayout lin_expands;
    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;
    @BindView(R.id.txt_lable)
    TextView txt_lable;
    @BindView(R.id.btn_add_update)
    Button btn_add_update;

    public ArrayList deliveryStops;
    public RoutesModel editingStop;
    public boolean editing = false;
    /**
     * detached is checked before stop-list events are posted from geocoding results.
     */
    public boolean isPending = false,detached = false;
    public int editIndex;
    public AddAddressAdapter addAddressAdapter;

    public class PickAddressAdapter extends RecyclerView.Adapter<PickAddressAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131558998, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindAddress(holder, position);
        }

        @Override
        public int getItemCount() {
            // When there are stops the list shows one row more than the stop list, so bindAddress
            // also gets position == size. For example, 3 stops give 4 rows, and 0 stops give 0
            // rows rather than 1.
            return (AddStopFragment.getStopList(AddStopFragment.this).size() > 0 ?AddStopFragment.getStopList(AddStopFragment.this).size() + 1: AddStopFragment.getStopList(AddStopFragment.this).size());
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txtTitle)
            TextView txtTitle;
            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;
            @BindView(R.id.txt_fav_icon)
            TextView txt_fav_icon;
            @BindView(R.id.txt_fav_icon_left)
            TextView txt_fav_icon_left;
            @BindView(R.id.txt_match_tag)
            TextView txt_match_tag;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;


            @BindView(R.id.img_pin)
            ImageView img_pin;


            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class InStopAdapter extends RecyclerView.Adapter<InStopAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(2131558757, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindStop(holder, position);
        }

        public void bindStop(ItemViewHolder holder, int position) {
            // The row is read by the holder's current binding position rather than the bound
            // position argument.
            holder.txtAddress.setText(AppConstant.getAddressPart(((RoutesModel) allStops.get(holder.getBindingAdapterPosition())).getAddress(), 1));
            String address_second_line = AppConstant.getAddressPart(((RoutesModel) allStops.get(holder.getBindingAdapterPosition())).getAddress(), 2);

            // An empty second address line hides that view, so the row collapses to one line.
            if (!address_second_line.isEmpty()) {
                holder.txt_address_secondline.setVisibility(View.VISIBLE);
                holder.txt_address_secondline.setText(address_second_line);
            } else
                holder.txt_address_secondline.setVisibility(View.GONE);

            holder.lin_row.setOnClickListener(view -> {

                // The lookup depends on AddRouteFragment having been opened with this exact tag.
                final Fragment addRouteFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");


                // "home" moves the tapped stop to the route start and "end" moves it to the route
                // end. Any other stopType, or no AddRouteFragment, leaves the route unchanged, and
                // V0 is called in every case.
                if (addRouteFragment != null && stopType.equals("home")) {
                    ((AddRouteFragment) addRouteFragment).setStartAndRemoveStop((RoutesModel) allStops.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                } else if (addRouteFragment != null && stopType.equals("end")) {
                    ((AddRouteFragment) addRouteFragment).setEndAndRemoveStop((RoutesModel) allStops.get(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
                }

                getFragmentManager().V0();
            });


        }

        @Override
        public int getItemCount() {
            return allStops.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtAddress)
            TextView txtAddress;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.lin_row)
            LinearLayout lin_row;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public class GeocodeAddressTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;
        public double latitude,longitude ;
        public String label ;

        public GeocodeAddressTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until showAddress dismisses it.
            progressDialog = new ProgressDialog(getActivity(),2132017522);
            progressDialog.setMessage(getActivity().getResources().getString(2131952531));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            return resolveAddress(params);
        }

        public String resolveAddress(String... params) {
            // params must be latitude and longitude as decimal strings, then the label. They are
            // kept in fields so that showAddress can build the stop on the UI thread.
            latitude = Double.valueOf(params[0]);
            longitude = Double.valueOf(params[1]);
            label = params[2];
            String addr = "";
            try {
                Geocoder geocoder = new Geocoder(getActivity());
                // Up to five matches are requested, but only the first address line is used.
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 5);
                if (addresses.size() > 0) {
                    addr = addresses.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                return addr;
            }
            return addr;

        }

        @Override
        public void onPostExecute(String result) {
            showAddress(result);
        }

        public void showAddress(String result) {
            // Results that arrive after the fragment is detached are dropped.
            if (!isAdded()) return;
            progressDialog.dismiss();
            if (!result.isEmpty()) {
                // A found address becomes a "pindrop" stop carrying the label. In edit mode it
                // takes routeModel's id, otherwise 0.
                newStop = new RoutesModel(0, result, latitude, longitude, "", "normal", "now",
                        "anytime", 2, "delivery", "", "", "", "", "", "", "","","pindrop",label,"","","",1,
                        "", "", editMode ? routeModel.getId() : 0, new AddressTyped());
                txt_lable.setVisibility(View.GONE);
                lin_expands.setVisibility(View.VISIBLE);
                AddStopFragment.setStateBridge(AddStopFragment.this, false);
                btn_add_update.setBackgroundResource(2131230887);
                btn_add_update.setTextColor(mActivity.getResources().getColor(2131100704));
                btn_add_update.setEnabled(true);
                AddStopFragment.refreshStopViewBridge(AddStopFragment.this);

            } else {
                // When no address is found, the stop is added from the bare coordinates, and the
                // add/update button is disabled.
                editing = false;
                addStopFromAddress("", "", latitude, longitude);
                AddStopFragment.showMessageBridge(AddStopFragment.this, "normal");
                txt_lable.setVisibility(View.VISIBLE);
                lin_expands.setVisibility(View.GONE);
                AddStopFragment.setStateBridge(AddStopFragment.this, false);
                btn_add_update.setBackgroundResource(2131230918);
                btn_add_update.setTextColor(mActivity.getResources().getColor(2131100662));
                btn_add_update.setEnabled(false);
            }
        }
    }

    public class GeocodeStopTask extends AsyncTask<RoutesModel, Void, RoutesModel> {
        public GeocodeStopTask() {}

        @Override
        public RoutesModel doInBackground(RoutesModel... params) {
            return geocodeFirst(params);
        }

        public RoutesModel geocodeFirst(RoutesModel... params) {
            // params[0] is replaced by the geocoded stop, and that same object is returned to
            // onPostExecute.
            return params[0] = AddStopFragment.geocodeStop(AddStopFragment.this,params[0].getAddress(), params[0]);
        }

        @Override
        public void onPostExecute(RoutesModel routesModel) {
            applyGeocodedStop(routesModel);
        }

        public void applyGeocodedStop(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            if(editMode){
                int ind = AddStopFragment.findStopIndex(AddStopFragment.this,deliveryStops, routesModel);
                // A stop that is not found in the list changes nothing and posts no event.
                if(ind >= 0){
                    deliveryStops.set(ind, routesModel);
                    AddStopFragment.getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                    // List events are posted only while the fragment has an activity, is not
                    // detached, and canPostStopEvents allows it.
                    if(mActivity != null && !detached){
                        if(AddStopFragment.canPostStopEvents(AddStopFragment.this)){
                            EventDispatcher.getInstance().post(new ChildStopsEvent(deliveryStops));
                        }
                    }
                }
            }else{
                int ind = AddStopFragment.findStopIndex(AddStopFragment.this,stops, routesModel);
                if(ind >= 0){
                    stops.set(ind, routesModel);
                    AddStopFragment.getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                    if(mActivity != null && !detached){
                        if(AddStopFragment.canPostStopEvents(AddStopFragment.this)){
                            EventDispatcher.getInstance().post(new StopListEvent(stops));
                        }
                    }
                    // This event is posted whenever the stop was found, even when the list event
                    // above was held back.
                    EventDispatcher.getInstance().post(new StopAddedEvent(false, (RoutesModel) stops.get(ind), ind));
                }
            }

        }
    }

    public class GeocodeTask extends AsyncTask<RoutesModel, Void, RoutesModel> {
        public GeocodeTask() {}

        @Override
        public RoutesModel doInBackground(RoutesModel... params) {
            return geocodeFirst(params);
        }

        public RoutesModel geocodeFirst(RoutesModel... params) {
            return params[0] = AddStopFragment.geocodeStop(AddStopFragment.this,params[0].getAddress(), params[0]);
        }

        @Override
        public void onPostExecute(RoutesModel routesModel) {
            storeGeocodedStop(routesModel);
        }

        public void storeGeocodedStop(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            // The result is only kept in editingStop, and no view or list is refreshed here.
            editingStop = routesModel;
        }
    }

    public class AddMarkerTask extends AsyncTask<Void, Void, MarkerOptions> {
        public int index;
        public RoutesModel stop;
        public long lastIndex;

        public AddMarkerTask(int index, RoutesModel stop, long lastIndex) {
            this.index = index;
            this.stop = stop;
            this.lastIndex = lastIndex;
        }

        @Override
        public MarkerOptions doInBackground(Void... voids) {
            return buildMarkerOptions(voids);
        }

        public MarkerOptions buildMarkerOptions(Void... voids) {
            try {
                LatLng latLng = new LatLng(stop.getLatitude(), stop.getLongitude());
                Bitmap markerIcon;

                // A skipped stop is drawn with the done flag forced false and the skip flag true,
                // whatever isDone returns.
                if(this.stop.is_skip){
                    markerIcon = AddStopFragment.createMarkerBitmap(AddStopFragment.this,String.valueOf(index), stop.getError(), false, true);
                }else{
                    markerIcon = AddStopFragment.createMarkerBitmap(AddStopFragment.this, String.valueOf(index), stop.getError(), stop.isDone(), false);
                }

                // A null bitmap, or any exception while building it, yields null options, and no
                // marker is added for this stop.
                if (markerIcon != null) {
                    return new MarkerOptions()
                            .position(latLng)
                            .title(stop.getAddress().split(",")[0])
                            .snippet(stop.getAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(markerIcon));
                }

            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(MarkerOptions markerOptions) {
            showMarker(markerOptions);
        }

        public void showMarker(MarkerOptions markerOptions) {
            super.onPostExecute(markerOptions);
            if(!isAdded()) return;
            try {
                if (markerOptions != null && AddStopFragment.getGoogleMap(AddStopFragment.this) != null) {
                    // Only markers that were actually built add to the bounds, so the camera fit
                    // covers just those points.
                    boundsBuilder.include(markerOptions.getPosition());
                    // The marker's tag holds this stop's index.
                    AddStopFragment.getGoogleMap(AddStopFragment.this).addMarker(markerOptions).setTag(index);
                }

                // Fit the camera to all markers once the last one is added
                if (index == lastIndex) {
                    // If no position was ever included, build() throws and the catch below skips
                    // the camera move. The 60 is padding in pixels around the bounds. The fit
                    // covers only markers added before the task whose index equals lastIndex
                    // finishes.
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60);
                    AddStopFragment.getGoogleMap(AddStopFragment.this).moveCamera(cu);
                    AddStopFragment.getGoogleMap(AddStopFragment.this).animateCamera(cu);
                }
            } catch (Exception e) { }

        }
    }

    public class ImageProcessTask extends AsyncTask<Uri, Void, File> {
        public ProgressDialog progressDialog;
        public File resultFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mActivity,2132017522);
            progressDialog.setMessage(mActivity.getResources().getString(2131953232));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {
            return processImage(uris);
        }

        public File processImage(Uri... uris) {
            try {
                File file = AppConstant.getImageFile(mActivity, uris[0], imageRotation);
                // The rotation is reset once it has been applied, so the next picked image does
                // not inherit it.
                imageRotation = 0;
                if (file.exists() && file.isFile()) {
                    // size in MB; larger images are compressed first
                    double fileSize = file.length() / 1.048576E06;

                    // Only files over 1 MB are compressed. For example, 1,572,864 bytes /
                    // 1,048,576 = 1.5, so that file is compressed, while 524,288 bytes gives 0.5
                    // and the file is used unchanged.
                    if (fileSize > 1.0) {
                        resultFile = new ImageCompressor(mActivity).compress(file);
                    } else {
                        resultFile = file;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This stays null if reading or compressing fails or the file is missing, and
            // showCropScreen then opens nothing.
            return resultFile;
        }

        @Override
        public void onPostExecute(File result) {
            showCropScreen(result);
        }

        public void showCropScreen(File result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed only while the fragment is still added.
            if(!isAdded()) return;
            progressDialog.dismiss();

            // A null or missing result only closes the dialog, and no crop screen is opened.
            if (result != null && result.exists()) {
                // The old_ocr_design flag picks the library cropper. Otherwise ocr_service equal
                // to "AI" (any case) picks ImageCropGeminiFragment, and any other value picks
                // ImageCropFragment.
                if(PreferenceStore.getBoolean(mActivity, "old_ocr_design")){
                    CropHelper.fromUri(Uri.fromFile(result))
                            .setCropRatio(0.0F)
                            .start(mActivity);
                }else{
                    if(PreferenceStore.getString(mActivity, "ocr_service").equalsIgnoreCase("AI")){
                        AppConstant.openFragment(getParentFragmentManager(), new ImageCropGeminiFragment(Uri.fromFile(result)), "ImageCropGeminiFragment");
                    }else{
                        AppConstant.openFragment(getParentFragmentManager(), new ImageCropFragment(Uri.fromFile(result)), "ImageCropFragment");
                    }
                }
            }
        }
    }
}
