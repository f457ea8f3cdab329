/*
 * Shows the stops read from scanned images: a horizontal strip of the images and a vertical list
 * of the stops found in them. A new image is picked from the camera or gallery, copied to a file
 * off the main thread, cropped, appended to models and posted to a remote table-reading service;
 * the rows it returns become NanoDataModel entries in stopModels. The same file is also uploaded
 * to the app's server, and the returned URL is appended to ocrUrls. Both adapters read the shared
 * models and stopModels lists directly, so every change to those lists is followed by a notify
 * call and a stop-count update. Done hands the stops that have an address to AddStopFragment.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.NanoDataModel;
import com.galtezo.zeocircuit.model.NanoImageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import cz.msebera.android.httpclient.Header;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ocr.NanoCell;
import ocr.NanoResult;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bumptech.glide.request.RequestOptions;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class NanonetFragment extends BaseFragment {

    /**
     * Images in the strip, in scan order; uploadScannedImage tags each new stop with the id of the
     * last entry, so an image must be appended here before it is uploaded.
     */
    public List<NanoImageModel> models = new ArrayList<>();
    /**
     * Stops in the result list; the stops read from one image sit together and follow image order,
     * which the remove handler and the post-scan scroll depend on.
     */
    public List<NanoDataModel> stopModels = new ArrayList<>();
    /**
     * Latest image file, set by the single-file constructor or after each crop; it is the file
     * sent to uploadForOcr when a scan response arrives.
     */
    public File imageFile;
    /**
     * Server URLs of the uploaded images, each followed by a comma, for example "u1,u2,"; handed
     * to the feedback sheet and to AddStopFragment.
     */
    public String ocrUrls = "";
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public NanoNetsImgAdapter adapter;
    public NanoResultAdapter resultAdapter;
    @BindView(R.id.rec_nano_result)
    RecyclerView rec_nano_result;
    @BindView(R.id.rec_horizontal_img)
    RecyclerView rec_horizontal_img;
    @BindView(R.id.indicator)
    ScrollingPagerIndicator indicator;
    @BindView(R.id.txt_stop_count)
    TextView txt_stop_count;

    public NanonetFragment() {
    }

    /**
     * Opens the screen for one image; setupViews adds it to models and uploads it at once.
     */
    public NanonetFragment(File mImageFile) {
        this.imageFile = mImageFile;
    }

    /**
     * Reopens the screen with earlier images, stops and URLs; setupViews uploads nothing and shows
     * the stop list straight away.
     */
    public NanonetFragment(List<NanoImageModel> models, List<NanoDataModel> stopModels, String ocrUrls) {
        this.models = models;
        this.stopModels = stopModels;
        this.ocrUrls = ocrUrls;
    }

    /**
     * Static pass-through used by the result adapter to split an address into display lines.
     */
    public static String splitAddressLine(NanonetFragment nanonetFragment, String address, int pos) {
        return nanonetFragment.splitAddress(address, pos);
    }

    public static String getFullAddress(NanonetFragment nanonetFragment, NanoDataModel nanoDataModel) {
        return nanonetFragment.buildAddress(nanoDataModel);
    }

    /**
     * Returns the address alone, or "" when it is null or empty; the comma appended to it is cut
     * off again before returning, so the result never ends in that comma.
     */
    private String buildAddress(NanoDataModel model) {
        String address = "";
        if (model.getAddress() != null && !model.getAddress().isEmpty())
            address += model.getAddress() + ",";
        if (!address.isEmpty())
            return address.substring(0, address.length() - 1);
        else
            return address;
    }

    // Splits an address into two display lines at the last comma or space within the first 30 characters
    private String splitAddress(String address, int pos) {
        if (address != null) {
            if (address.length() > 30) {
                // lastIndexOf gives -1 when there is no comma, and a comma at index 0 would leave
                // an empty first line; both cases fall through to splitting on a space.
                int comma = address.substring(0, 30).lastIndexOf(",");
                if (comma > 0) {
                    String line1 = address.substring(0, comma);
                    if (address.length() > 30) {
                        String line2 = address.substring(line1.length() + 1, address.length()).trim();
                        return pos == 1 ? line1 : line2;
                    } else
                        return pos == 1 ? line1 : "";
                } else {
                    int space = address.substring(0, 30).lastIndexOf(" ");
                    if (space > 0) {
                        String line1 = address.substring(0, space);
                        if (address.length() > 30) {
                            String line2 = address.substring(line1.length() + 1, address.length()).trim();
                            return pos == 1 ? line1 : line2;
                        } else
                            return pos == 1 ? line1 : "";
                    } else
                        return pos == 1 ? address : "";
                }

            } else
                return pos == 1 ? address : "";
        } else
            return "";
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.txt_done)
    public void onDoneClick() {
        // Does nothing while no stops have been read; otherwise copies each stop with a non-empty
        // address into a RoutesModel and closes this screen.
        if (stopModels.size() > 0) {
            List<RoutesModel> tempList = new ArrayList<>();
            for (int i = 0; i < stopModels.size(); i++) {
                if (stopModels.get(i).getAddress() != null && !stopModels.get(i).getAddress().isEmpty()) {
                    NanoDataModel model = stopModels.get(i);
                    RoutesModel routesModel = new RoutesModel();

                    routesModel.setAddress(model.getAddress());
                    routesModel.setCustomer_name(model.getCustomer_name());
                    routesModel.setCustomer_mobile_number(model.getCustomer_mobile_number());

                    routesModel.setOcr_img_id(model.getOcr_img_id());
                    routesModel.setStop_source(model.getStop_source());
                    routesModel.setPostal_code(model.getPostal_code());
                    routesModel.setCity(model.getCity());

                    tempList.add(routesModel);
                }
            }
            // The stops and image URLs reach AddStopFragment only if it is still registered under
            // that tag; this screen is popped either way.
            Fragment f = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (f != null) {
                ((AddStopFragment) f).appendStopsToText(tempList, ocrUrls);
            }
            getFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.lin_edit_address)
    public void onEditListClick() {
        // NanonetEditFragment is given the stopModels list object itself rather than a new list.
        AppConstant.addFragment(getFragmentManager(), new NanonetEditFragment(stopModels), "NanonetEditFragment");
    }

    @OnClick(R.id.img_txt_help)
    public void onHelpClick() {
        ((MainActivity) listener).logFirebaseEvent("ocr_feedback_click", new Bundle());
        // The feedback sheet receives the image URLs gathered so far.
        NanonetFeedbackSheet nanonetFeedbackSheet = new NanonetFeedbackSheet(ocrUrls);
        nanonetFeedbackSheet.show(getParentFragmentManager(), "NanonetFeedbackSheet");
    }

    @OnClick(R.id.txt_try_again)
    public void onScanMoreClick() {
        ((MainActivity) getActivity()).logFirebaseEvent("scan_more_click", new Bundle());
        // Lets the user choose camera or gallery; both start the picker with request code 105,
        // which onActivityResult matches, and close the dialog.
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_upload_req);
        dialog.findViewById(R.id.lin_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.with(NanonetFragment.this).cameraOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.lin_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.with(NanonetFragment.this).galleryOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.txt_old_ocr)
    public void onOldMethodClick() {
        // Uses the latest image when there is one, popping this screen before opening OcrFragment;
        // otherwise it opens OcrFragment for the first image in the strip and leaves this screen
        // on the back stack.
        if (imageFile != null) {
            getFragmentManager().popBackStack();
            AppConstant.addFragment(getFragmentManager(), new OcrFragment(imageFile), "OcrFragment");
        } else if (models.size() > 0) {
            File file = new File(models.get(0).getImage_path());
            AppConstant.addFragment(getFragmentManager(), new OcrFragment(file), "OcrFragment");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        // SNAP_TO_START brings the target stop to the top of the list instead of scrolling it just
        // far enough to be visible.
        smoothScroller = new LinearSmoothScroller(listener) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(listener);
        rec_nano_result.setLayoutManager(layoutManager);
        // With an image file, the result adapter is created only when the first scan response
        // arrives; without one, the stops given to the constructor are shown at once.
        if (imageFile != null) {
            models.add(new NanoImageModel(imageFile.getAbsolutePath(), System.currentTimeMillis()));
            uploadScannedImage(imageFile);
        } else {
            if (resultAdapter == null) {
                resultAdapter = new NanoResultAdapter();
                rec_nano_result.setAdapter(resultAdapter);
            }
            txt_stop_count.setText(stopModels.size() + "");
        }

        adapter = new NanoNetsImgAdapter();
        rec_horizontal_img.setLayoutManager(new LinearLayoutManager(listener, RecyclerView.HORIZONTAL, false));
        rec_horizontal_img.setAdapter(adapter);
        indicator.attachToRecyclerView(rec_horizontal_img);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(listener).inflate(R.layout.fragment_nanonet_scan, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // First step of adding an image: the picked content Uri is copied to a file in the
        // background, and UriToFileTask then starts the cropper.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                new UriToFileTask().execute(intent.getData());
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult cropResult = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = cropResult.getUri();
                File file = new File(imageUri.getPath());
                if (file.exists()) {
                    if (AppConstant.isNetworkAvailable(listener)) {
                        imageFile = file;
                        models.add(new NanoImageModel(imageFile.getAbsolutePath(), System.currentTimeMillis()));
                        adapter.notifyDataSetChanged();
                        rec_horizontal_img.smoothScrollToPosition(models.size() - 1);
                        uploadScannedImage(imageFile);
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                cropResult.getError();
            }
        }
    }

    /**
     * Uploads the image to the app's server under a file name built from an "ocr" prefix and an
     * "_ImageOCR" suffix; handleApiResponse treats the reply under request code 341. Any exception
     * is printed and ignored.
     */
    private void uploadForOcr(File file) {
        try {
            if (AppConstant.isNetworkAvailable(listener)) {
                String fileName = AppConstant.getFileNamePrefix(listener, "ocr") + AppConstant.getFileNameSuffix(listener, "_ImageOCR");
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(341, this, false);
                RequestParams requestParams = new RequestParams();
                requestParams.put("files", file);
                requestParams.put("file_name", fileName);
                apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_OCR_FILE, requestParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves one image URL on the server; the reply is handled under request code 365.
     */
    private void sendOcrUrl(String url) {
        if (AppConstant.isNetworkConnected(listener)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("ocr_url", url);
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(365, this, false);
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.SAVE_OCR_URL, requestParams);
        }
    }

    /**
     * Copies a picked Uri to a File off the main thread behind a progress dialog the user cannot
     * cancel, then opens the cropper for that file.
     */
    public class UriToFileTask extends AsyncTask<Uri, Void, File> {
        public ProgressDialog progressDialog;
        public File outputFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener, R.style.TransparentDialogFullScreen);
            progressDialog.setMessage(listener.getResources().getString(R.string.str_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... params) {
            try {
                // If the copy throws, outputFile stays null and onPostExecute only closes the
                // dialog.
                outputFile = AppConstant.getFileFromUri(listener, params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outputFile;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            progressDialog.dismiss();
            if (file != null && file.exists()) {
                // Starts the cropper with no padding; its result returns to this fragment's
                // onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(Uri.fromFile(file)).setPaddingRatio(0.0F).start(getActivity(), NanonetFragment.this);
            }
        }

    }

    /**
     * Horizontal strip over models; tapping an image opens it full screen, and its remove button
     * deletes the image along with the stops read from it.
     */
    public class NanoNetsImgAdapter extends RecyclerView.Adapter<NanoNetsImgAdapter.NanoImageViewHolder> {

        @Override
        public NanoImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.item_rotation_img, parent, false);
            return new NanoImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NanoImageViewHolder holder, int position) {
            // Each thumbnail is centre-cropped and its corners are rounded by the dp_8 dimension,
            // converted to pixels.
            RequestOptions multiTransform = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8)));
            Glide.with(listener).load(models.get(position).getImage_path()).apply(multiTransform).into(holder.img_scan);
            holder.lin_remove_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the image and the stops that were read from it (up to the first stop of the next image)
                    int startIndex = -1, endIndex = stopModels.indexOf(new NanoDataModel(models.get(holder.getBindingAdapterPosition()).getImage_id()));
                    try {
                        // For the last image, get(position + 1) throws. startIndex then stays -1,
                        // as it does when the next image has no stops, which means "clear to this
                        // image's last stop".
                        startIndex = stopModels.indexOf(new NanoDataModel(models.get(holder.getBindingAdapterPosition() + 1).getImage_id()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    models.remove(holder.getBindingAdapterPosition());
                    notifyDataSetChanged();
                    try {
                        if (startIndex == -1) {
                            // lastIndexOf finds the last stop equal to this image's first stop, so
                            // the cleared range runs through it. If this image has no stops,
                            // endIndex is -1, subList throws, and the catch below leaves the stops
                            // and count unchanged.
                            stopModels.subList(endIndex, stopModels.lastIndexOf(stopModels.get(endIndex)) + 1).clear();
                        } else
                            stopModels.subList(endIndex, startIndex).clear();
                        resultAdapter.notifyDataSetChanged();
                        txt_stop_count.setText(stopModels.size() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.img_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(models.get(holder.getBindingAdapterPosition()).getImage_path()), "FullImageFrag");
                }
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class NanoImageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_scan)
            ImageView img_scan;
            @BindView(R.id.lin_remove_img)
            LinearLayout lin_remove_img;

            public NanoImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Vertical list over stopModels; each row shows the address on one or two lines, then the
     * customer name and phone number.
     */
    public class NanoResultAdapter extends RecyclerView.Adapter<NanoResultAdapter.NanoViewHolder> {

        public void bindResult(NanoViewHolder holder, int pos) {
            NanoDataModel model = stopModels.get(pos);
            // The address, city and postal code are joined with commas before splitting; for
            // example "1 High St", "Leeds" and "LS1" give "1 High St,Leeds,LS1".
            String address = getFullAddress(NanonetFragment.this, model);
            if (model.getCity() != null && !model.getCity().isEmpty())
                address += "," + model.getCity();
            if (model.getPostal_code() != null && !model.getPostal_code().isEmpty())
                address += "," + model.getPostal_code();
            if (!address.isEmpty()) {
                holder.txt_address.setText(splitAddressLine(NanonetFragment.this, address, 1));
                String address2 = splitAddressLine(NanonetFragment.this, address, 2);
                // The second line is hidden when the whole address fits on the first.
                if (!address2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(address2);
                } else
                    holder.txt_address_secondline.setVisibility(View.GONE);
            }
            // All three customer views are made visible first because row views are reused. All
            // three are then hidden when name and phone are both empty, and only the dot and phone
            // are hidden when only the phone is empty.
            holder.txt_customer_name.setVisibility(View.VISIBLE);
            holder.txt_dot.setVisibility(View.VISIBLE);
            holder.txt_customer_mobile.setVisibility(View.VISIBLE);
            if (model.getCustomer_name().isEmpty() && model.getCustomer_mobile_number().isEmpty()) {
                holder.txt_customer_name.setVisibility(View.GONE);
                holder.txt_dot.setVisibility(View.GONE);
                holder.txt_customer_mobile.setVisibility(View.GONE);
            } else if (model.getCustomer_mobile_number().isEmpty()) {
                holder.txt_dot.setVisibility(View.GONE);
                holder.txt_customer_mobile.setVisibility(View.GONE);
            }
            holder.txt_customer_name.setText(model.getCustomer_name());
            holder.txt_customer_mobile.setText(model.getCustomer_mobile_number());
        }

        @Override
        public NanoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.item_nanonets_result, parent, false);
            return new NanoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NanoViewHolder holder, int position) {
            bindResult(holder, position);
        }

        @Override
        public int getItemCount() {
            return stopModels.size();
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
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Posts the image as multipart form data to the remote service with a 60-second timeout and a
     * loading dialog shown; does nothing when offline.
     */
    public final void uploadScannedImage(File file) {
        if (AppConstant.isNetworkAvailable(listener)) {
            ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.message_animating_view), false);
            final AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(60 * 1000);
            try {
                client.addHeader("Accept", "multipart/form-data");
                client.addHeader("Authorization", ApiConfig.API_KEY);

                RequestParams requestParams = new RequestParams();
                requestParams.put("file", file);
                client.post(ApiConfig.NANONETS_URL, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            ((MainActivity) getActivity()).dismissLoadingDialog();
                            // Once a response arrives, the image is also sent to the app's server,
                            // whatever the response contains.
                            uploadForOcr(imageFile);
                            String data = new String(responseBody);
                            JSONObject jsonObject = new JSONObject(data);
                            // Only a "Success" message, in any letter case, is parsed, and only
                            // the cells of the first result's first prediction are read.
                            if (jsonObject.optString("message").equalsIgnoreCase("Success")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("result");
                                Type listType = new TypeToken<List<NanoResult>>() {
                                }.getType();
                                List<NanoResult> nanoResults = new Gson().fromJson(jsonArray.toString(), listType);

                                List<NanoCell> cells = nanoResults.get(0).getPrediction().get(0).getCells();
                                if (cells.size() > 0) {
                                    // Cells are grouped into one stop per table row
                                    int row = 1;
                                    NanoDataModel dataModel = new NanoDataModel();
                                    List<NanoDataModel> tempModels = new ArrayList<>();
                                    for (int i = 0; i < cells.size(); i++) {
                                        if (row != cells.get(i).getRow()) {
                                            row = cells.get(i).getRow();
                                            tempModels.add(dataModel);
                                            dataModel = new NanoDataModel();
                                        }
                                        // Labels other than these five are ignored, and a label
                                        // repeated within one row keeps its last text.
                                        if (cells.get(i).getLabel().equalsIgnoreCase("Name"))
                                            dataModel.setCustomer_name(cells.get(i).getText());
                                        else if (cells.get(i).getLabel().equalsIgnoreCase("Address")) {
                                            dataModel.setAddress(cells.get(i).getText());
                                        } else if (cells.get(i).getLabel().equalsIgnoreCase("Phone")) {
                                            dataModel.setCustomer_mobile_number(cells.get(i).getText());
                                        } else if (cells.get(i).getLabel().equalsIgnoreCase("POSTCODE")) {
                                            dataModel.setPostal_code(cells.get(i).getText());
                                        } else if (cells.get(i).getLabel().equalsIgnoreCase("City")) {
                                            dataModel.setCity(cells.get(i).getText());
                                        }
                                        // Every stop from this scan gets the same source, server
                                        // file path and image id; the id comes from the newest
                                        // entry in models, which the caller has just appended.
                                        dataModel.setStop_source("OCR_Nano");
                                        dataModel.setOcr_img_id(nanoResults.get(0).getFilepath());
                                        dataModel.setNanonets_imageId(models.get(models.size() - 1).getImage_id());
                                        if (i == cells.size() - 1) {
                                            tempModels.add(dataModel);
                                        }
                                    }
                                    if (tempModels.size() > 0) {
                                        for (int i = 0; i < tempModels.size(); i++) {
                                            // Stops without an address are not added to the list
                                            // or the count.
                                            if (tempModels.get(i).getAddress() != null && !tempModels.get(i).getAddress().isEmpty())
                                                stopModels.add(tempModels.get(i));
                                        }
                                        // The first scan after opening with one image creates the
                                        // adapter. Later scans notify it and, after 200 ms, scroll
                                        // so that the newest image's first stop sits at the top;
                                        // if no stop matches, no scroll happens.
                                        if (resultAdapter == null) {
                                            resultAdapter = new NanoResultAdapter();
                                            rec_nano_result.setAdapter(resultAdapter);
                                        } else {
                                            resultAdapter.notifyDataSetChanged();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int scrollPos = stopModels.indexOf(new NanoDataModel(models.get(models.size() - 1).getImage_id()));
                                                    if (scrollPos != -1) {
                                                        smoothScroller.setTargetPosition(scrollPos);
                                                        layoutManager.startSmoothScroll(smoothScroller);
                                                    }
                                                }
                                            }, 200);
                                        }
                                        txt_stop_count.setText(stopModels.size() + "");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // The dialog is dismissed only while the fragment is still attached to an
                        // activity.
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).dismissLoadingDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-reads stopModels for the count and the list after the list has changed outside this
     * fragment's own handlers.
     */
    public void refreshStopCount() {
        txt_stop_count.setText(stopModels.size() + "");
        if (resultAdapter != null)
            resultAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the replies to uploadForOcr (341) and to sendOcrUrl (365); any parse error is
     * printed and ignored.
     */
    public void handleApiResponse(int requestCode, String response) {
        if (requestCode == 341) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // Each successful upload appends its URL and a comma, then saves that URL on
                    // the server.
                    ocrUrls = ocrUrls + dataModel.getUrl() + ",";
                    sendOcrUrl(dataModel.getUrl());
                } else {
                    // A failed reply with code 401 shows the server's message; other failures are
                    // ignored.
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 365) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                // A successful save needs no action; only a failure with code 401 is reported.
                if (!statusModel.getStatus()) {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
