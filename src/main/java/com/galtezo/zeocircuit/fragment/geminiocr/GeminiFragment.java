/*
 * Turns photos into route stops: each image is posted to an OCR endpoint that returns structured
 * stops, which fill a result list while a horizontal strip shows the scanned images. After each
 * successful scan the image is also uploaded under request 386, and the returned URL is appended
 * to ocrUrls and submitted under 387. The images and stops lists are shared by both adapters, the
 * scan callback and the click handlers, and each stop carries the id of its source image. More
 * images pass through picker, compression and cropper before scanning, and Done turns stops into
 * RoutesModel objects for AddStopFragment.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropImage;
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.FullImageFrag;
import com.galtezo.zeocircuit.fragment.OcrFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.nanonet.NanonetFeedbackSheet;
import com.galtezo.zeocircuit.geminiocrmodel.GeminiDataModel;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.NanoImageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import cz.msebera.android.httpclient.Header;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class GeminiFragment extends BaseFragment {

    /**
     * Strip order; the last entry's id is stamped on newly scanned stops, so a new image must be
     * added before its scan starts.
     */
    public List<NanoImageModel> images = new ArrayList<>();
    /**
     * Stops are appended per scan, so each image's stops sit together in image order, which image
     * removal relies on; the result list reads this list directly, the edit screen receives it,
     * and Done turns it into routes.
     */
    public List<GeminiDataModel> stops = new ArrayList<>();
    /**
     * Each successful upload appends its URL plus a comma, so two uploads give "u1,u2," with a
     * trailing comma; it goes to the feedback sheet and to AddStopFragment.
     */
    public String ocrUrls = "";
    /**
     * The image to scan when opened with a file; it is reassigned to each newly cropped image, and
     * the scan callback uploads whatever it holds at that moment.
     */
    public File imageFile;
    @BindView(R.id.rec_horizontal_img)
    RecyclerView rec_horizontal_img;
    /**
     * Lays out the result list and is also the manager the delayed scroll to the newest stops runs
     * through.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    @BindView(R.id.rec_nano_result)
    RecyclerView rec_nano_result;
    /**
     * Created lazily: at once when stops are passed in, otherwise after the first scan that adds
     * stops, and null until then.
     */
    public NanoResultAdapter resultAdapter;
    public NanoNetsImgAdapter imageAdapter;
    @BindView(R.id.txt_stop_count)
    TextView txt_stop_count;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;

    public GeminiFragment() {
    }

    /**
     * Single-image start: setupViews adds this file to the strip and scans it straight away.
     */
    public GeminiFragment(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * The references are kept, not copied, so changes made here reach the caller's lists;
     * imageFile stays null, so no scan starts on open.
     */
    public GeminiFragment(List<NanoImageModel> img_list,
                          List<GeminiDataModel> stop_list,
                          String urls) {
        this.images = img_list;
        this.stops = stop_list;
        this.ocrUrls = urls;
    }

    /**
     * Static bridge that lets the result adapter's bind reach the private splitter.
     */
    public static String getAddressPart(GeminiFragment geminiFragment, String address, int part) {
        return geminiFragment.splitAddress(address, part);
    }

    /**
     * Static bridge used by the scan callback to start the upload for request 386.
     */
    public static void startUpload(GeminiFragment geminiFragment, File file) {
        geminiFragment.uploadImage(file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen here, before onViewCreated calls setupViews, because setupViews
        // uses the bound views.
        View view = LayoutInflater.from(this.context).inflate(R.layout.gemini_ocr_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so every @BindView field is already set.
        setupViews();
    }

    // Splits an address into two display lines of about 30 characters;
    // part == 1 returns the first line, any other value the rest
    private String splitAddress(String address, int part) {
        // Example: "12 Baker Street, Flat 4, London NW1 6XE" is 38 chars; its first 30 end at
        // "London", the last comma there is at index 22, so part 1 is "12 Baker Street, Flat 4"
        // and the rest is "London NW1 6XE". Null gives "", and an address of 30 or fewer chars is
        // entirely part 1 with an empty rest.
        if (!(address == null)) {
            if (!(address.length() > 30)) {
                return part != 1 ? "" : address;
            } else {
                // Only commas inside the first 30 chars count, and a comma at index 0 is ignored,
                // so the split falls back to the last space.
                int commaIndex = address.substring(0, 30).lastIndexOf(",");
                String secondLine = "";
                if (!(commaIndex > 0)) {
                    int spaceIndex = address.substring(0, 30).lastIndexOf(" ");
                    if (spaceIndex > 0) {
                        // Line one ends before the space, and the +1 below skips the space itself.
                        String firstLine = address.substring(0, spaceIndex);
                        if (address.length() > 30) {
                            secondLine = address.substring(firstLine.length() + 1, address.length()).trim();
                        }
                        if (part == 1) {
                            return firstLine;
                        }
                        return secondLine;
                    } else {
                        // No usable comma or space in the first 30 chars: the whole address stays
                        // on line one and the second line is empty.
                        return part != 1 ? secondLine : address;
                    }
                } else {
                    // The comma ends line one; the +1 below skips it and trim drops the space that
                    // follows.
                    String firstLine = address.substring(0, commaIndex);
                    if (address.length() > 30) {
                        secondLine = address.substring(firstLine.length() + 1, address.length()).trim();
                    }
                    if (part == 1) {
                        return firstLine;
                    }
                    return secondLine;
                }
            }
        } else {
            return "";
        }
    }

    public void setupViews() {
        // One scroller instance is reused for each scroll to a newly added group of stops.
        this.smoothScroller = new LinearSmoothScroller(this.context) {
            // Snap the target item to the top
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // The same manager later runs startSmoothScroll in the scan callback.
        this.layoutManager = new LinearLayoutManagerWrapper(this.context);
        this.rec_nano_result.setLayoutManager(this.layoutManager);

        // With a start file there are no stops yet, so the result adapter waits for the scan;
        // otherwise the passed-in stops are shown at once.
        if (imageFile != null) {
            // Added before scanning because the scan callback stamps each new stop with the last
            // image's id.
            images.add(new NanoImageModel(imageFile.getAbsolutePath(),
                    System.currentTimeMillis()));
            scanImageForStops(imageFile);
        } else {
            if (resultAdapter == null) {
                resultAdapter = new NanoResultAdapter();
                rec_nano_result.setAdapter(resultAdapter);
            }
            // Update count when list already exists
            txt_stop_count.setText("" + stops.size());
        }

        // The strip adapter is created on both paths and reads images directly.
        this.imageAdapter = new NanoNetsImgAdapter();
        // The indicator follows this strip.
        this.rec_horizontal_img.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.rec_horizontal_img.setAdapter(this.imageAdapter);
        this.indicator.attachToRecyclerView(this.rec_horizontal_img);
    }

    // Refreshes the stop count and the result list
    public void refreshStopList() {
        // Adapters read stops by reference, so a repaint is all that is needed after it changes;
        // with a null adapter only the count is updated.
        txt_stop_count.setText("" + stops.size());
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void uploadImage(File image) {
        try {
            if (AppConstant.isNetworkAvailable(this.context)) {
                // The upload's file name is built from a prefix and suffix supplied by
                // AppConstant.
                String ocr_img_name = AppConstant.getFileNamePrefix(this.context, "ocr") +
                        AppConstant.getFileNameSuffix(this.context, "_ImageOCR");

                // handleApiResponse branches on the same code 386 to parse this reply.
                ApiRequestDispatcher apiCall = new ApiRequestDispatcher(386,
                        this, false);
                RequestParams params = new RequestParams();
                params.put("files", image);
                params.put("file_name", ocr_img_name);
                apiCall.sendPostWithParams(context, ApiEndpoints.ocrImageUploadUrl, params);
            }
        } catch (Exception e) {
            // With no network, or on an exception, nothing is uploaded and ocrUrls is not
            // extended.
            e.printStackTrace();
        }
    }

    /**
     * Sends one uploaded URL under code 387; without a connection it does nothing.
     */
    public final void submitOcrUrl(String url) {
        if (AppConstant.isNetworkConnected(this.context)) {
            RequestParams params = new RequestParams();
            params.put("ocr_url", url);

            ApiRequestDispatcher apiCall = new ApiRequestDispatcher(387,
                    this, false);
            apiCall.sendPostWithParams(context, ApiEndpoints.ocrUrlSubmitUrl, params);
        }
    }

    /**
     * Handles only codes 386 and 387; a parse failure or missing data model is printed and
     * otherwise ignored.
     */
    public void handleApiResponse(int requestCode, String responseData){
        //On OCR Upload Image
        if (requestCode == 386) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(responseData, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // The URL is recorded before it is submitted, so it is kept even if the submit
                    // later fails.
                    ocrUrls += dataModel.getUrl() + ",";

                    // Submit the uploaded image URL
                    submitOcrUrl(dataModel.getUrl());

                } else {
                    // HTTP 401 Message
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) this.context).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //On Submit OCR Url
        if (requestCode == 387) {
            // A successful submit needs no action; only a failure with code 401 is shown to the
            // user.
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(responseData, StatusModel.class);
                if (!statusModel.getStatus()) {
                    // HTTP 401 Message
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) this.context).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without network it does nothing and shows no loader; with network a loader stays up until
     * the reply or a failure arrives.
     */
    public final void scanImageForStops(File image) {
        if (AppConstant.isNetworkAvailable(this.context)) {
            // Show Loader Dialog
            ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.processing), false);
            AsyncHttpClient client = new AsyncHttpClient();
            // Connect timeout is 60 s and the response timeout 120 s.
            client.setTimeout(60 * 1000);
            client.setResponseTimeout(120 * 1000);
            try {
                client.addHeader("Accept", "application/json");

                // Detect correct MIME type from file extension
                String ext = MimeTypeMap.getFileExtensionFromUrl(image.getAbsolutePath());
                // Lower-cased so an extension such as JPG still maps; an unknown extension gives
                // null and takes the fallback below.
                String mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(ext.toLowerCase());
                if (mimeType == null) mimeType = "image/jpeg"; // fallback

                // Pass mimeType so it's never null
                RequestParams params = new RequestParams();
                params.put("image", image, mimeType);

                // The post is asynchronous; both callbacks close the loader, so it stays up until
                // one of them fires.
                client.post(ApiConfig.nanonetsUploadUrl, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] bytes, Throwable t) {
                        // The fragment may already be detached when the request fails; the failure
                        // is not reported to the user.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        try {
                            ((MainActivity) getActivity()).dismissLoadingDialog();

                            // Uploads the current imageFile before the reply is parsed, so the
                            // upload happens even when no stops are found.
                            startUpload(GeminiFragment.this, imageFile);
                            String responseText = new String(bytes);
                            JSONObject jsonObject = new JSONObject(responseText);
                            // Expected reply: an object with a boolean success and a stops array;
                            // a missing array makes stopsArray null, and the exception that
                            // follows is caught with stops left unchanged.
                            if (jsonObject.optBoolean("success")) {
                                JSONArray stopsArray = jsonObject.optJSONArray("stops");
                                Type listType = new TypeToken<List<GeminiDataModel>>() {
                                }.getType();
                                List<GeminiDataModel> stopList = new Gson().fromJson(stopsArray.toString(),
                                        listType);
                                if (stopList != null && stopList.size() > 0) {
                                    // Separate the data before adding it
                                    List<GeminiDataModel> newStops = new ArrayList<>();
                                    for (int i = 0; i < stopList.size(); i++) {
                                        // Fresh models keep only address, customer and stop
                                        // details from the reply; the source is fixed to OCR_AI
                                        // and ocr_img_id is blank.
                                        GeminiDataModel model = new GeminiDataModel();
                                        model.setAddress(stopList.get(i).getAddress());
                                        model.setCustomer(stopList.get(i).getCustomer());
                                        model.setStop_details(stopList.get(i).getStop_details());
                                        model.setStop_source("OCR_AI");
                                        model.setOcr_img_id("");

                                        // Link each stop to the most recently added image
                                        model.setNanonets_imageId(images
                                                .get(images.size() - 1).getImage_id());
                                        newStops.add(model);
                                    }

                                    // Only stops with a non-empty full_address reach the list, so
                                    // a scan can add fewer stops than the reply held.
                                    if (newStops.size() > 0) {
                                        for (int i = 0; i < newStops.size(); i++) {
                                            if (!(newStops.get(i).getAddress() == null)) {
                                                if (!newStops.get(i).getAddress().full_address.isEmpty()) {
                                                    stops.add(newStops.get(i));
                                                }
                                            }
                                        }

                                        // First scan from a start file: the adapter is created
                                        // here and shows all stops without scrolling.
                                        if (resultAdapter == null) {
                                            resultAdapter = new NanoResultAdapter();
                                            rec_nano_result.setAdapter(resultAdapter);
                                        } else {
                                            resultAdapter.notifyDataSetChanged();
                                            // Smooth Scroll to Position
                                            new Handler().postDelayed(new Runnable() {
                                                // Runs 200 ms later and scrolls so the first stop of
                                                // the newest image sits at the top; position is
                                                // whatever indexOf finds for a model built from that
                                                // image id, and -1 skips the scroll.
                                                @Override
                                                public void run() {
                                                    int position = stops.indexOf(
                                                            new GeminiDataModel(images
                                                                    .get(images.size() - 1).getImage_id()));
                                                    if (!(position == -1)) {
                                                        smoothScroller.setTargetPosition(position);
                                                        layoutManager.startSmoothScroll(smoothScroller);
                                                    }
                                                }
                                            }, 200);
                                        }

                                        // Update Stop Count
                                        txt_stop_count.setText("" + stops.size());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.lin_back)
    public void onBackPress() {
        // Goes back without passing any stops to AddStopFragment.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.lin_ddone_addStop)
    public void onDoneClick() {
        // With no stops the button does nothing, not even closing the screen.
        if (stops.size() > 0) {
            List<RoutesModel> routesList = new ArrayList<>();
            for (int i = 0; i < stops.size(); i++) {
                // Stops without an address, or with a null or empty full_address, are left out of
                // the routes.
                if (!(this.stops.get(i).getAddress() == null)) {
                    if (!(stops.get(i).getAddress().full_address == null)) {
                        if (!stops.get(i).getAddress().full_address.isEmpty()) {
                            GeminiDataModel model = this.stops.get(i);

                            RoutesModel routesModel = new RoutesModel();
                            routesModel.setAddress(model.getAddress().full_address);
                            routesModel.setH_no(model.getAddress().house_no);
                            routesModel.setStreet(model.getAddress().street);
                            routesModel.setLocality(model.getAddress().locality);
                            routesModel.setCity(model.getAddress().city);
                            routesModel.setState(model.getAddress().state);
                            routesModel.setCountry(model.getAddress().country);
                            routesModel.setPostal_code(model.getAddress().postal_code);

                            // Each kept stop needs a non-null customer and stop details; a null
                            // there throws out of the click handler.
                            routesModel.setCustomer_name(model.getCustomer().getName());

                            // Mobile and email are copied only when AppConstant accepts them,
                            // otherwise the route leaves them unset.
                            if (AppConstant.isValidMobile(model.getCustomer().getMobile()))
                                routesModel.setCustomer_mobile_number(model.getCustomer().getMobile());

                            if (AppConstant.isValidEmail(model.getCustomer().getEmail()))
                                routesModel.setCustomer_email(model.getCustomer().getEmail());

                            routesModel.setNotes(model.getStop_details().getNotes());

                            // Time
                            String arrive_start = AppConstant.formatTime
                                    (model.getStop_details().getStartTime());
                            // Times are formatted first and kept only if the formatted value
                            // passes isValidTime.
                            if (AppConstant.isValidTime(arrive_start))
                                routesModel.setArrive_start(arrive_start);

                            String arrive_end = AppConstant.formatTime
                                    (model.getStop_details().getEndTime());
                            if (AppConstant.isValidTime(arrive_end))
                                routesModel.setArrive_end(arrive_end);

                            routesModel.setDuration(model.getStop_details().getDurationMinutes());
                            routesModel.setParcel_count(model.getStop_details().getParcelCount());
                            routesModel.setOcr_img_id(model.getOcr_img_id());
                            routesModel.setStop_source(model.getStop_source());

                            routesList.add(routesModel);
                        }
                    }
                }
            }

            // Routes are delivered only if a fragment is still registered under that tag;
            // otherwise they are dropped, and the screen closes either way.
            Fragment fragment = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (fragment != null) {
                ((AddStopFragment) fragment).appendStopsToText(routesList, ocrUrls);
            }
            getFragmentManager().popBackStack();
        }
    }

    // On Edit List
    @OnClick(R.id.rel_edit_list)
    public void onEditListClick() {
        // Hands the edit screen the stops list object itself, not a copy.
        AppConstant.addFragment(getFragmentManager(),
                new GeminiEditFragment(this.stops),
                "GeminiEditFragment");
    }

    @OnClick(R.id.lin_help_follow_doit)
    public void onHelpClick() {
        ((MainActivity) this.context).logFirebaseEvent("ocr_feedback_click", new Bundle());

        // The sheet gets every URL uploaded so far, which is empty if no upload has completed yet.
        NanonetFeedbackSheet feedbackSheet = new NanonetFeedbackSheet(ocrUrls);
        feedbackSheet.show(getParentFragmentManager(), "NanonetFeedbackSheet");
    }

    @OnClick(R.id.lin_old_method)
    public void onOldMethodClick() {
        // imageFile is replaced after every crop, so after scanning more this path reopens the
        // newest image, not the first; only this path pops the current screen first.
        if (imageFile != null) {
            getFragmentManager().popBackStack();
            AppConstant.addFragment(getFragmentManager(),
                    new OcrFragment(imageFile), "OcrFragment");
        } else {
            if (images.size() > 0) {
                // Opened from existing lists, so the first strip image is used and this screen
                // stays on the back stack.
                File image = new File(images.get(0).getImage_path());

                AppConstant.addFragment(getFragmentManager(), new OcrFragment(image), "OcrFragment");
            }
        }
    }

    @OnClick(R.id.rel_scan_more)
    public void onScanMoreClick() {
        ((MainActivity) getActivity()).logFirebaseEvent("scan_more_click", new Bundle());

        final Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(1);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // ocr_dialog_pick_layout must contain rel_open_camera and rel_open_gallery, or
        // findViewById returns null and setting the listener throws.
        dialog.setContentView(R.layout.ocr_dialog_pick_layout);

        dialog.findViewById(R.id.rel_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices use request code 105, which onActivityResult hands to
                // PickImageTask.
                ImagePicker.with(GeminiFragment.this).cameraOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rel_open_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.with(GeminiFragment.this).galleryOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 105 comes back from the picker, and 203 carries the
        // crop result.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            // Only the single returned Uri is passed; resolving and compressing happen in the
            // background task.
            new PickImageTask().execute(data.getData());
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked.
            CropImageView.CropResult cropResult = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = cropResult.getUri();
                // The crop Uri is treated as a local file path.
                File image = new File(uri.getPath());

                // Without network the cropped image is dropped: it is neither added to the strip
                // nor scanned.
                if (image.exists() && AppConstant.isNetworkAvailable(this.context)) {
                    imageFile = image;
                    // Added to the strip before the scan so the new stops get this image's id.
                    images.add(new NanoImageModel(imageFile.getAbsolutePath(),
                            System.currentTimeMillis()));
                    imageAdapter.notifyDataSetChanged();
                    // Scrolls the strip to the newly added last image.
                    rec_horizontal_img.smoothScrollToPosition(images.size() - 1);
                    scanImageForStops(imageFile);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                cropResult.getError();
            }
        }
    }

    // Resolves the picked image, compresses files above 1 MB and opens the cropper
    public class PickImageTask extends AsyncTask<Uri, Void, File> {
        /**
         * Stays null unless resolving succeeds, and is what doInBackground returns.
         */
        public File resultFile;
        /**
         * Created in onPreExecute and dismissed in startCrop whether or not a file was found.
         */
        public ProgressDialog progressDialog;

        /**
         * Returns null if the file is missing, is not a regular file, or resolving throws. Size is
         * measured in MiB: 1,572,864 bytes is 1.5 and goes through Compressor, while 1,048,576 bytes
         * or less is used as is.
         */
        public File resolveImage(Uri... uris) {
            try {
                // Only the first Uri is used.
                File fileFromUri = AppConstant.getFileFromUri(context, uris[0]);
                if (fileFromUri.exists()) {
                    if (fileFromUri.isFile()) {
                        // When Compressor runs, the compressed copy, not the picked file, is what
                        // gets cropped.
                        if ((((double) fileFromUri.length()) / 1048576.0d) > 1.0d) {
                            resultFile = new Compressor(context).compressToFile(fileFromUri);
                        } else {
                            resultFile = fileFromUri;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this.resultFile;
        }

        /**
         * Called from onPostExecute, so it runs on the main thread; the loader is dismissed before
         * the null check so it closes even when resolving failed.
         */
        public void startCrop(File jpegFile) {
            super.onPostExecute(jpegFile);
            progressDialog.dismiss();
            if (jpegFile != null && jpegFile.exists()) {
                // The fragment is passed as the target so the crop result arrives in this
                // fragment's onActivityResult.
                CropImage.activity(Uri.fromFile(jpegFile))
                        .setPaddingRatio(0.0f)
                        .start(getActivity(), GeminiFragment.this);
            }
        }

        @Override
        public File doInBackground(Uri... uris) {
            // AsyncTask runs this off the main thread, which is where the file lookup and
            // compression happen.
            return resolveImage(uris);
        }

        @Override
        public void onPostExecute(File file) {
            startCrop(file);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the user waits until startCrop dismisses it.
            progressDialog = new ProgressDialog(context, R.style.loaderDialog);
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    // PREVIEW Adapter
    public class NanoNetsImgAdapter extends RecyclerView.Adapter<NanoNetsImgAdapter.NanoImageViewHolder> {
        @Override
        public NanoImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.nanonetimg_list_item, viewGroup, false);
            return new NanoImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NanoImageViewHolder holder, int position) {
            bindImage(holder, position);
        }

        public void bindImage(NanoImageViewHolder holder, int position) {
            // Each thumbnail is center-cropped and then rounded with a _10sdp corner radius, in
            // that order.
            RequestOptions requestOptions = new RequestOptions().transform(
                    new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen._10sdp)));
            // Thumbnails load from the stored file path.
            Glide.with(context).load(images.get(position).getImage_path())
                    .apply(requestOptions).into(holder.img_scan);

            // On Remove Image
            holder.lin_remove_img.setOnClickListener(new View.OnClickListener() {
                // Listeners are set on every bind and read the holder's position at click time, so
                // they follow the row after earlier images are removed.
                @Override
                public void onClick(View view) {
                    // Both positions are looked up before the image is removed, while position + 1
                    // still names the next image. Example: images X and Y, X's stops at 0 to 2 and
                    // Y's at 3 to 4; removing X gives current 0 and next 3, so stops 0 to 2 go and
                    // Y's two stay.
                    int currentPosition = stops.indexOf(
                            new GeminiDataModel(images.get(holder.getBindingAdapterPosition()).getImage_id()));

                    int nextPosition = -1;
                    try {
                        // For the last image, images.get(position + 1) throws, which is caught and
                        // leaves nextPosition at -1.
                        nextPosition = stops.indexOf(
                                new GeminiDataModel(images.get(holder.getBindingAdapterPosition() +
                                        1).getImage_id()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The image is removed before its stops, using the position read again at
                    // click time.
                    images.remove(holder.getBindingAdapterPosition());
                    notifyDataSetChanged();

                    // Remove the stops that belong to this image
                    try {
                        // Deletes the stops in [currentPosition, nextPosition), which holds only
                        // while each image's stops are contiguous and in image order. An image
                        // with no stops gives currentPosition -1, so get or subList throws and the
                        // stops stay as they were.
                        if (nextPosition == -1) {
                            // Last image in list, or the next image has no stops: remove up to
                            // this image's last stop
                            stops.subList(currentPosition, stops.lastIndexOf(stops.get(currentPosition)) + 1).clear();
                        } else {
                            // Remove stops between this image and the next image
                            stops.subList(currentPosition, nextPosition).clear();
                        }
                        // The list and count update only when the stop removal did not throw.
                        resultAdapter.notifyDataSetChanged();
                        txt_stop_count.setText("" + stops.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // On Show Image
            holder.img_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full-size image for the row's current position.
                    AppConstant.addFragment(getFragmentManager(),
                            new FullImageFrag(images.get(holder.getBindingAdapterPosition()).getImage_path()),
                            "FullImageFrag");
                }
            });
        }

        @Override
        public int getItemCount() {
            // One thumbnail per entry in images.
            return images.size();
        }

        public class NanoImageViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_scan)
            ImageView img_scan;
            @BindView(R.id.lin_remove_img)
            LinearLayout lin_remove_img;

            public NanoImageViewHolder(View itemView) {
                super(itemView);
                // Fills img_scan and lin_remove_img, so both ids must exist in
                // nanonetimg_list_item.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    // RESULT Adapter
    public class NanoResultAdapter extends RecyclerView.Adapter<NanoResultAdapter.NanoViewHolder> {
        @Override
        public NanoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.routes_item, viewGroup, false);
            return new NanoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NanoViewHolder holder, int position) {
            bindStop(holder, position);
        }

        public void bindStop(NanoViewHolder holder, int position) {
            // Expects a non-null address and a customer with non-null name and mobile; a null
            // full_address only yields empty lines.
            GeminiDataModel dataModel = stops.get(position);
            holder.txt_address.setText(
                    getAddressPart(GeminiFragment.this, dataModel.getAddress().full_address, 1));

            // The second line is hidden, not left blank, when the address fits on one line or has
            // no break within its first 30 chars.
            String secondLine = getAddressPart(GeminiFragment.this,
                    dataModel.getAddress().full_address, 2);
            if (!secondLine.isEmpty()) {
                holder.txt_address_secondline.setVisibility(View.VISIBLE);
                holder.txt_address_secondline.setText(secondLine);
            } else {
                holder.txt_address_secondline.setVisibility(View.GONE);
            }

            // Reset to visible on every bind because a recycled holder may still carry GONE from
            // an earlier stop.
            holder.txt_customer_name.setVisibility(View.VISIBLE);
            holder.txt_dot.setVisibility(View.VISIBLE);
            holder.txt_customer_mobile.setVisibility(View.VISIBLE);

            // Both empty hides all three views; an empty name alone hides the dot and mobile but
            // keeps the empty name view; a name with an empty mobile leaves all three shown.
            if (dataModel.getCustomer().getName().isEmpty() &&
                    dataModel.getCustomer().getMobile().isEmpty()) {
                holder.txt_customer_name.setVisibility(View.GONE);
                holder.txt_dot.setVisibility(View.GONE);
                holder.txt_customer_mobile.setVisibility(View.GONE);
            } else if (dataModel.getCustomer().getName().isEmpty()) {
                holder.txt_dot.setVisibility(View.GONE);
                holder.txt_customer_mobile.setVisibility(View.GONE);
            }

            holder.txt_customer_name.setText(dataModel.getCustomer().getName());
            holder.txt_customer_mobile.setText(dataModel.getCustomer().getMobile());
        }

        @Override
        public int getItemCount() {
            // One row per stop, read live from stops.
            return stops.size();
        }

        public class NanoViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_address)
            TextView txt_address;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;
            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;
            @BindView(R.id.txt_dot)
            TextView txt_dot;

            public NanoViewHolder(View itemView) {
                super(itemView);
                // Fills the five @BindView fields from the routes_item row.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
