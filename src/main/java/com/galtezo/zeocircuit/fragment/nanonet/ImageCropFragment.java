/*
 * onProceedClick takes the crop, writes it to a file, resets models, stops and ocrUrls, shows a
 * loading dialog and calls scan. On success, scan's handler runs readStops and then upload, whose
 * reply reaches onServerResponse; that method either sends the second request or calls finishScan.
 * A failed scan ends the chain at once: the dialog closes, a toast appears and nothing is
 * uploaded. finishScan opens NanonetFragment only when at least one stop has an address.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.NanoDataModel;
import com.galtezo.zeocircuit.model.NanoImageModel;
import com.galtezo.zeocircuit.model.StatusModel;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crop step of the Nanonets scan: the user crops (and may rotate) the photo, the crop is read by
 * Nanonets, its table rows become stops, the image is archived on the backend (376 upload, 377
 * saved URL), and NanonetFragment opens with the image and the stops that have an address.
 */
public class ImageCropFragment extends BaseFragment {

    public Uri imageUri;
    public CropImageView cropImageView;
    /**
     * Holds the one image just cropped; readStops takes each stop's Nanonets image id from entry
     * 0, so the list must be filled before the scan.
     */
    public List<NanoImageModel> models = new ArrayList<>();
    /**
     * Filled by readStops with only the rows that have an address; finishScan decides between a
     * toast and the next screen by whether this list is empty.
     */
    public List<NanoDataModel> stops = new ArrayList<>();
    /**
     * Comma-terminated uploaded image URLs, as NanonetFragment keeps them.
     */
    public String ocrUrls = "";

    public ImageCropFragment(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_crop, container, false);
        cropImageView = view.findViewById(R.id.cropImageView);
        cropImageView.setImageUriAsync(imageUri);
        view.findViewById(R.id.back_btn).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // Each tap turns the image a further 90 degrees.
        view.findViewById(R.id.txt_rotate).setOnClickListener(v -> cropImageView.rotateImage(90));
        view.findViewById(R.id.btn_proceed).setOnClickListener(v -> onProceedClick());
        return view;
    }

    public void onProceedClick() {
        Bitmap cropped = cropImageView.getCroppedImage();
        // With no crop or no network the tap does nothing, showing no message and no dialog.
        if (cropped == null || !AppConstant.isNetworkAvailable(listener)) {
            return;
        }
        // The path of the Uri returned for the saved bitmap becomes the one file that is both
        // scanned and uploaded.
        File file = new File(AppConstant.saveBitmapToUri(listener, cropped).getPath());
        // The lists and the URL string start fresh on each run, so a second Proceed does not mix
        // in stops or URLs from the first.
        models = new ArrayList<>();
        models.add(new NanoImageModel(file.getAbsolutePath(), System.currentTimeMillis()));
        stops = new ArrayList<>();
        ocrUrls = "";
        ((MainActivity) listener).showLoadingDialog(getResources().getString(R.string.message_animating_view), false);
        scan(file);
    }

    /**
     * Posts the image to Nanonets; a reply whose message is "Success" has its first prediction's
     * cells turned into stops, one per table row. The image is archived either way.
     */
    public void scan(File file) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 60 seconds, given in milliseconds.
        client.setTimeout(60 * 1000);
        try {
            client.addHeader("Accept", "multipart/form-data");
            client.addHeader("Authorization", ApiConfig.API_KEY);
            RequestParams params = new RequestParams();
            params.put("file", file);
            client.post(ApiConfig.NANONETS_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        JSONObject reply = new JSONObject(new String(responseBody));
                        // Any other message, or a reply that is not JSON, leaves stops empty; the
                        // upload still follows, and finishScan then shows the failure toast.
                        if (reply.optString("message").equalsIgnoreCase("Success")) {
                            // Only the first element of "result" is read, and its "filepath"
                            // becomes each stop's OCR image id.
                            readStops(reply.getJSONArray("result").getJSONObject(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    upload(file);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The reply can arrive after the fragment has left its activity, so the dialog
                    // and toast are touched only while an activity is attached.
                    if (getActivity() != null) {
                        ((MainActivity) listener).dismissLoadingDialog();
                        Toast.makeText(listener, getResources().getString(R.string.scan_failed), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readStops(JSONObject result) throws Exception {
        JSONArray cells = result.getJSONArray("prediction").getJSONObject(0).getJSONArray("cells");
        // LinkedHashMap keeps rows in the order their row numbers first appear, so stops keep the
        // scan's order even when cells of different rows are interleaved. A cell with no row
        // number lands in row 0, because optInt returns 0 when the key is missing.
        Map<Integer, NanoDataModel> rows = new LinkedHashMap<>();
        for (int i = 0; i < cells.length(); i++) {
            JSONObject cell = cells.getJSONObject(i);
            NanoDataModel stop = rows.get(cell.optInt("row"));
            if (stop == null) {
                stop = new NanoDataModel();
                stop.setStop_source("OCR_Nano");
                stop.setOcr_img_id(result.optString("filepath"));
                stop.setNanonets_imageId(models.get(0).getImage_id());
                rows.put(cell.optInt("row"), stop);
            }
            String label = cell.optString("label");
            String text = cell.optString("text");
            // Labels match ignoring case, and any other label is skipped; a later cell with the
            // same label in the same row overwrites the earlier text. E.g. cells {row 1, Name, A}
            // and {row 1, Address, B} make one stop with name A and address B.
            if (label.equalsIgnoreCase("Name")) stop.setCustomer_name(text);
            else if (label.equalsIgnoreCase("Address")) stop.setAddress(text);
            else if (label.equalsIgnoreCase("Phone")) stop.setCustomer_mobile_number(text);
            else if (label.equalsIgnoreCase("POSTCODE")) stop.setPostal_code(text);
            else if (label.equalsIgnoreCase("City")) stop.setCity(text);
        }
        for (NanoDataModel stop : rows.values()) {
            // A row with no Address cell, or an empty one, is dropped, e.g. a row holding only a
            // phone number.
            if (stop.getAddress() != null && !stop.getAddress().isEmpty()) {
                stops.add(stop);
            }
        }
    }

    public void upload(File file) {
        RequestParams params = new RequestParams();
        try {
            params.put("files", file);
            params.put("file_name", AppConstant.getFileNamePrefix(listener, "ocr") + AppConstant.getFileNameSuffix(listener, "_ImageOCR"));
            // The reply comes back through onServerResponse with request code 376.
            new ApiRequestDispatcher(376, this, false).sendPostWithParams(listener, ApiEndpoints.UPLOAD_OCR_FILE, params);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed upload still ends the scan, so the dialog closes and any stops already read
            // are still offered.
            finishScan();
        }
    }

    /**
     * 376: the image is stored, its URL is then saved (377); 377: the scan is done. A failed step
     * still ends the scan, without the URL.
     */
    public void onServerResponse(int requestCode, String response) {
        try {
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            // A successful 376 reply sends the 377 request and returns early, so finishScan runs
            // only when that second reply arrives.
            if (requestCode == 376 && statusModel.getStatus()) {
                String url = statusModel.getDataModel().getUrl();
                ocrUrls = ocrUrls + url + ",";
                RequestParams params = new RequestParams();
                params.put("ocr_url", url);
                new ApiRequestDispatcher(377, this, false).sendPostWithParams(listener, ApiEndpoints.SAVE_OCR_URL, params);
                return;
            }
            // A 401 status shows the server's message in a dialog, and the scan still finishes
            // after it.
            if (!statusModel.getStatus() && statusModel.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for 377 replies, for 376 replies with a false status and for parse errors alike.
        finishScan();
    }

    public void finishScan() {
        // A late reply after the fragment was removed does nothing, so no dialog or fragment
        // transaction runs on a detached fragment.
        if (!isAdded()) {
            return;
        }
        ((MainActivity) listener).dismissLoadingDialog();
        if (stops.isEmpty()) {
            Toast.makeText(listener, getResources().getString(R.string.scan_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // The top back-stack entry is popped before NanonetFragment is added, so the new screen
        // takes the place of the crop screen.
        getParentFragmentManager().popBackStack();
        AppConstant.addFragment(getParentFragmentManager(), new NanonetFragment(models, stops, ocrUrls), "NanonetFragment");
    }
}
