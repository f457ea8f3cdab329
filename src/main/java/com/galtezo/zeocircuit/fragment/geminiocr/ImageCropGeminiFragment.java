/*
 * Lets the user collect, crop, rotate and delete a set of pictures, then sends them one at a time
 * to a scan endpoint and opens GeminiFragment with the stops it returns. images holds the pictures
 * and selectedIndex picks the one shown in the cropper and highlighted in the thumbnail strip. The
 * adapter reads images directly, so each change to the list is followed by an adapter notify. A
 * proceed click starts a run: processIndex moves forward one image per scan response, while
 * completedCount goes up as each image's work ends. The run finishes in a processNextImage call
 * made once processIndex has reached images.size() and completedCount has reached images.size() -
 * 1, which hands nanoImages, validStops and ocrUrls to the next screen.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.geminiocrmodel.GeminiDataModel;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.NanoImageModel;
import com.galtezo.zeocircuit.model.StatusModel;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class ImageCropGeminiFragment extends BaseFragment {
    /**
     * Bundle key under which images is saved and read back.
     */
    private static final String STATE_IMAGES = "images";

    @BindView(R.id.rec_images)
    RecyclerView rec_images;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    /**
     * Each entry is replaced by a new saved file after every crop or rotate. Scanning later reads
     * entries as file paths. The list is kept in the saved state, which a copy recreated through
     * the no-argument constructor reads back in onCreateView.
     */
    public ArrayList<Uri> images = new ArrayList<>();
    /**
     * Position in images of the picture in the cropper; crop, rotate and reset write back to this
     * entry, and the adapter highlights it.
     */
    public int selectedIndex = 0;
    public ImageAdapter adapter;
    /**
     * Position of the image being scanned in a run; it ends at images.size(), one past the last
     * entry, which is part of the finish check.
     */
    public int processIndex = 0;

    public ImageCropGeminiFragment() {
    }

    /**
     * Starts the list with the one picture the caller passes in.
     */
    public ImageCropGeminiFragment(Uri uri) {
        images.add(uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An instance that already holds images keeps them and ignores the saved copy.
        if (images.isEmpty() && savedInstanceState != null) {
            images = savedInstanceState.getParcelableArrayList(STATE_IMAGES);
        }
        View v = inflater.inflate(R.layout.fragment_image_crop_gemini, container, false);
        // Binding must come before setupRecycler, which uses rec_images and cropImageView.
        ButterKnife.bind(this, v);
        setupRecycler();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_IMAGES, images);
    }

    /**
     * Shows the first image in the cropper; the list is empty only once every image is deleted.
     */
    public void setupRecycler() {
        // listener serves as the Context here; thumbnails run in one horizontal row.
        rec_images.setLayoutManager(new LinearLayoutManager(listener, RecyclerView.HORIZONTAL, false));
        if (images.size() > 0) {
            cropImageView.setImageUriAsync(images.get(0));
        }
        adapter = new ImageAdapter();
        rec_images.setAdapter(adapter);
        cropImageView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
            @Override
            public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
                // Runs after every load, so each newly shown or reloaded picture starts with the
                // crop box covering the whole image.
                cropImageView.setCropRect(cropImageView.getWholeImageRect());
            }
        });
    }


    @OnClick({R.id.txt_rotate})
    public void onImageRotateClick() {
        if (images.size() > 0) {
            // The box is widened to the whole image first, so the saved result keeps the full
            // rotated picture rather than the last crop; applyCrop then stores the rotation in a
            // new file, so four clicks give four saved files and bring the picture back to its
            // first orientation.
            Rect croprect = cropImageView.getWholeImageRect();
            cropImageView.setCropRect(croprect);
            cropImageView.rotateImage(90);
            applyCrop();
        }
    }

    /**
     * Replaces the selected entry with a new saved file from the current crop and reloads it into
     * the cropper. With no image in the cropper the entry is kept.
     */
    public final void applyCrop() {
        // Null when the cropper holds no image.
        Bitmap croppedBmp = cropImageView.getCroppedImage();
        if (croppedBmp != null) {
            Uri uri = AppConstant.saveBitmapToUri(listener, croppedBmp);
            images.set(selectedIndex, uri);
            adapter.notifyItemChanged(selectedIndex);
            cropImageView.setImageUriAsync(images.get(selectedIndex));
        }
    }

    @OnClick(R.id.txt_reset)
    public void onCropResetClick() {
        if (images.size() > 0) {
            Bitmap croppedBmp = cropImageView.getCroppedImage();
            if (croppedBmp == null) {
                return;
            }
            Uri uri = AppConstant.saveBitmapToUri(listener, croppedBmp);
            images.set(selectedIndex, uri);
            adapter.notifyItemChanged(selectedIndex);
            cropImageView.setImageUriAsync(uri);
        }
    }

    @OnClick(R.id.txt_delete)
    public void onDeleteClick() {
        if (images != null && images.size() > 0) {
            // The selection always falls back to the first picture, whichever one was deleted;
            // removing the third of four leaves three and selects the first. notifyDataSetChanged
            // is used because every later position and its number label shift.
            images.remove(selectedIndex);
            if (images.size() > 0) {
                selectedIndex = 0;
                adapter.notifyDataSetChanged();
                rec_images.smoothScrollToPosition(0);
                cropImageView.setImageUriAsync(images.get(0));
            } else {
                // The index stays at 0 with an empty list; rotate, reset and delete all check the
                // size first, so it is not read until a picture is added.
                selectedIndex = 0;
                cropImageView.clearImage();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.txt_add_more)
    public void onImagePickClick() {
        // No title and a transparent window, so only the dialog layout's own background shows.
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_img_pick_2);
        dialog.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 105 is the one onActivityResult looks for; the dialog closes once
                // the picker starts.
                ImagePicker.with(ImageCropGeminiFragment.this).cameraOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.with(ImageCropGeminiFragment.this).galleryOnly().start(105);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Set in onActivityResult and read by CompressImageTask, which resets it to 0 after using it.
     */
    public int exifRotation = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with code 105 and RESULT_OK are handled; a cancelled pick adds
        // nothing.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The rotation is read from the picked file's path before compression, so
                // compressImageFile can apply it.
                exifRotation = AppConstant.getExifRotation(data.getData().getPath());
                new CompressImageTask().execute(data.getData());
            }
        }
        // super still runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts at -1 and goes up once per image that finishes: a failed scan, a missing file, a
     * failed upload or URL save, or a saved OCR URL. It equals images.size() - 1 only when all
     * images are done.
     */
    public int completedCount = -1;
    /**
     * One record per file sent for scanning, in scan order.
     */
    public List<NanoImageModel> nanoImages = new ArrayList<>();
    /**
     * Stops from all images of a run whose address has a non-empty full_address.
     */
    public List<GeminiDataModel> validStops = new ArrayList<>();
    /**
     * Uploaded image URLs joined with a trailing comma, for example "u1,u2,".
     */
    public String ocrUrls = "";

    @OnClick(R.id.btn_proceed)
    public void onProceedClick() {
        // Every run starts from a clean state, so a second proceed click does not mix in results
        // from the first.
        processIndex = 0;
        completedCount = -1;
        nanoImages = new ArrayList<>();
        validStops = new ArrayList<>();
        ocrUrls = "";
        // With no pictures, or when not logged in, the click does nothing and shows no dialog.
        if (images.size() > 0 && AppConstant.isLoggedIn(listener)) {
            File file = new File(images.get(processIndex).getPath());
            ((MainActivity) getActivity()).showLoadingDialog("Processing " + (processIndex + 1) + " out of " + images.size(), false);
            if (file.exists()) {
                sendForScan(file);
            } else {
                // A missing file counts as done without a scan. As after a failed scan, the
                // second call finishes the run once every image is done.
                completedCount++;
                processNextImage();
                if (completedCount == images.size() - 1) {
                    processNextImage();
                }
            }
        }
    }

    public final void processNextImage() {
        // Moves on to the next picture while one remains.
        if (processIndex < images.size() - 1) {
            processIndex++;
            ((MainActivity) getActivity()).updateLoadingMessage("Processing " + (processIndex + 1) + " out of " + images.size());
            File file = new File(images.get(processIndex).getPath());
            if (file.exists()) {
                sendForScan(file);
            } else {
                // A missing file counts as done without a scan, and the recursive call moves on,
                // so a row of missing files is passed in one call.
                completedCount++;
                processNextImage();
            }
        } else {
            // Finish check. With two images, the second scan response moves processIndex from 1 to
            // 2, and the finish runs in whichever later call sees completedCount at 1.
            if (completedCount == images.size() - 1 && processIndex == images.size()) {
                if (validStops.size() == 0) {
                    Toast.makeText(listener, "Please use images which have addresses", Toast.LENGTH_SHORT).show();
                }
                // Responses can arrive after the fragment has been removed, so the dialog is
                // dismissed only while it is attached.
                if (isAdded()) {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                }
                // popBackStack throws once the manager's state is saved, so in that case the run
                // ends without leaving this screen.
                if (isAdded() && !(getParentFragmentManager().isStateSaved())) {
                    // This screen is removed first; with no stops the user simply returns to the
                    // previous screen.
                    getParentFragmentManager().popBackStack();
                    if (validStops.size() > 0) {
                        AppConstant.replaceFragment(getParentFragmentManager(), new GeminiFragment(nanoImages, validStops, ocrUrls), "GeminiFragment");
                    }

                }
            } else if (processIndex == images.size() - 1) {
                processIndex++;
            }
        }
    }

    private void sendForScan(final File file) {
        // The record is added before the request; its image id is attached to every stop this
        // response yields.
        nanoImages.add(new NanoImageModel(file.getAbsolutePath(), System.currentTimeMillis()));
        AsyncHttpClient client = new AsyncHttpClient();
        // 60 s general timeout, with the response timeout then raised to 120 s.
        client.setTimeout(60000);
        client.setResponseTimeout(120000);

        try {
            client.addHeader("Accept", "application/json");
            // A path with no known extension gives a null MIME type, which falls back to
            // image/jpeg; "scan.PNG" is lowercased to "png" and sent as image/png.
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }

            RequestParams params = new RequestParams();
            params.put("image", file, mimeType);

            client.post(ApiConfig.GEMINI_SCAN_URL, params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                    // With no activity the failure is dropped, and neither counter moves.
                    if (getActivity() != null) {
                        completedCount++;
                        // As with a missing file, the first call advances or moves processIndex to
                        // images.size(), and the second call gives the finish check; with one
                        // image, completedCount becomes 0, processIndex becomes 1, and the second
                        // call finishes the run.
                        processNextImage();
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_name", "ImageCropGeminiFrag");
                        bundle.putString("total_image", images.size() + "");
                        ((MainActivity) listener).logFirebaseEvent("scan_failed", bundle);
                        if (completedCount == images.size() - 1) {
                            processNextImage();
                        }
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        // The upload starts before the scan result is read, so the picture is
                        // uploaded whatever the scan says; its outcome counts the image through
                        // onApiResponse.
                        uploadImage(file);
                        String responseText = new String(response);
                        JSONObject jsonObject = new JSONObject(responseText);
                        if (jsonObject.optBoolean("success")) {
                            JSONArray stops = jsonObject.optJSONArray("stops");
                            Type listType = new TypeToken<List<GeminiDataModel>>() {
                            }.getType();
                            // Gson reads the stops array as a list of GeminiDataModel.
                            List<GeminiDataModel> dataModels = new Gson().fromJson(stops.toString(), listType);
                            if (dataModels != null && dataModels.size() > 0) {
                                List<GeminiDataModel> geminiDataModels = new ArrayList<>();
                                for (int index = 0; index < dataModels.size(); index++) {
                                    // Each stop is copied with only its address, customer and stop
                                    // details, tagged as an OCR_AI stop with an empty OCR image id
                                    // and this file's image id.
                                    GeminiDataModel dataModel = new GeminiDataModel();
                                    dataModel.setAddress(dataModels.get(index).getAddress());
                                    dataModel.setCustomer(dataModels.get(index).getCustomer());
                                    dataModel.setStop_details(dataModels.get(index).getStop_details());
                                    dataModel.setStop_source("OCR_AI");
                                    dataModel.setOcr_img_id("");
                                    dataModel.setNanonets_imageId(nanoImages.get(nanoImages.size() - 1).getImage_id());
                                    geminiDataModels.add(dataModel);
                                }
                                if (geminiDataModels.size() > 0) {
                                    for (int index = 0; index < geminiDataModels.size(); index++) {
                                        // Stops without an address, or with an empty full_address,
                                        // are dropped.
                                        if (geminiDataModels.get(index).getAddress() != null && !geminiDataModels.get(index).getAddress().full_address.isEmpty()) {
                                            validStops.add(geminiDataModels.get(index));
                                        }
                                    }
                                }
                                // The next scan starts only here, after the stops are read, so the
                                // last entry of nanoImages still belongs to this file.
                                processNextImage();
                            } else {
                                processNextImage();
                            }
                        } else {
                            processNextImage();
                        }
                    } catch (Exception e) {
                        // A response that cannot be read, for example one with no stops array,
                        // still moves the run on; the image is counted through its upload instead.
                        processNextImage();
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // An error while building the request is only logged; neither counter moves.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back_btn)
    public void onBackPress() {
        // Leaves this screen without running a scan.
        getParentFragmentManager().popBackStack();
    }

    // 384: OCR image upload finished, 385: OCR url saved
    public void onApiResponse(int responseCode, String response) {
        // An uploaded image's URL is appended to ocrUrls and then saved. A 401 shows the server
        // message, whose OK logs out; any other failure counts the image as done.
        if (responseCode == 384) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // The URL is recorded before it is saved, so "u1," becomes "u1,u2," after a
                    // second upload.
                    ocrUrls = ocrUrls + dataModel.getUrl() + ",";
                    // A successful upload (384) leads to the URL save request (385), whose
                    // response returns to this method.
                    submitOcrUrl(dataModel.getUrl());
                } else if (statusModel.getCode() == 401) {
                    MainActivity activity = (MainActivity) listener;
                    activity.showMessageDialog(statusModel.getMessage(), true);
                } else {
                    countFailedUpload();
                }
            } catch (Exception e) {
                e.printStackTrace();
                countFailedUpload();
            }
        } else if (responseCode == 385) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // The image is counted as done once its URL is saved. The last one triggers
                    // the finish check.
                    completedCount++;
                    if (completedCount == images.size() - 1) {
                        processNextImage();
                    }
                } else if (statusModel.getCode() == 401) {
                    MainActivity activity = (MainActivity) listener;
                    activity.showMessageDialog(statusModel.getMessage(), true);
                } else {
                    countFailedUpload();
                }
            } catch (Exception e) {
                e.printStackTrace();
                countFailedUpload();
            }
        }
    }

    /**
     * An upload or URL save that fails counts its image as done, as a failed scan does. The last
     * one triggers the finish check.
     */
    private void countFailedUpload() {
        completedCount++;
        if (completedCount == images.size() - 1) {
            processNextImage();
        }
    }

    private void submitOcrUrl(String url) {
        // Without a connection the URL is not saved, and the image counts as done at once.
        if (AppConstant.isConnected(listener)) {
            RequestParams params = new RequestParams();
            // Code 385 sends this request's response back to onApiResponse.
            params.put("ocr_url", url);
            new ApiRequestDispatcher(385, this, false)
                    .sendPostWithParams(listener, ApiEndpoints.SUBMIT_OCR_URL, params);
        } else {
            countFailedUpload();
        }
    }

    private void uploadImage(File file) {
        try {
            // Nothing is uploaded when the user is not logged in.
            if (AppConstant.isLoggedIn(listener)) {
                // The file name is the two stored preference values joined together.
                String fileName = AppConstant.getPref(listener, "ocr")
                        + AppConstant.getPrefValue(listener, "_ImageOCR");
                // Code 384 sends the response back to onApiResponse.
                ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(384, this, false);
                RequestParams params = new RequestParams();
                params.put("files", file);
                params.put("file_name", fileName);
                dispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_OCR_IMAGE, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One thumbnail per entry in images; a tap selects that picture for the cropper.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.item_cropped_img_gemini, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            Uri curUri = images.get(position);
            // The selected item gets the selected border and every other item the plain one.
            if (selectedIndex == position) {
                holder.rel_bg.setBackground(listener.getResources().getDrawable(R.drawable.cropped_border_selected));
            } else {
                holder.rel_bg.setBackground(listener.getResources().getDrawable(R.drawable.cropped_border_unselected));
            }
            // Labels are 1-based: position 0 shows "1".
            holder.txt_image_number.setText((position + 1) + "");
            // Both Glide caches are skipped, so each bind reads the picture again rather than a
            // copy stored before a crop or rotate.
            Glide.with(listener)
                    .load(curUri).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.img_cropped);
            holder.rel_bg.setOnClickListener(view -> {
                int oldSelected = selectedIndex;
                // The position is read at click time rather than taken from the bind, because
                // deletes shift positions.
                selectedIndex = holder.getBindingAdapterPosition();
                cropImageView.setImageUriAsync(images.get(selectedIndex));
                // Both the old and new items are rebound so their borders swap.
                notifyItemChanged(oldSelected);
                notifyItemChanged(selectedIndex);
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.img_cropped)
            ImageView img_cropped;
            @BindView(R.id.rel_bg)
            RelativeLayout rel_bg;
            @BindView(R.id.txt_image_number)
            TextView txt_image_number;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Copies and rotates a picked image off the main thread, shrinks it when it is over 1 MB, then
     * adds the result to the list as the selected picture.
     */
    public class CompressImageTask extends AsyncTask<Uri, File, File> {

        public ProgressDialog progressDialog;
        public File compressedFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and stays up until onPostExecute.
            progressDialog = new ProgressDialog(listener, R.style.ProgressDialogStyle);
            progressDialog.setMessage(listener.getResources().getString(R.string.msg_processing));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {
            try {
                // compressImageFile receives the rotation read from the picked file.
                File file = AppConstant.compressImageFile(listener, uris[0], exifRotation);
                exifRotation = 0;
                if (file.exists() && file.isFile()) {
                    // Size in MB from bytes: 2,621,440 bytes gives 2.5, which is over 1 and is
                    // compressed again; 524,288 bytes gives 0.5 and is used as is.
                    double fileSizeinMB = (((double) file.length()) / (double) (1024 * 1024));
                    if (fileSizeinMB > 1) {
                        compressedFile = new Compressor(listener).compressToFile(file);
                    } else {
                        compressedFile = file;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the first step throws or gives no file, since compressedFile is never set
            // in that case.
            return compressedFile;
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            progressDialog.dismiss();
            if (file != null && file.exists()) {
                // The new picture is appended, selected, shown in the cropper and scrolled into
                // view.
                images.add(Uri.fromFile(file));
                selectedIndex = images.size() - 1;
                adapter.notifyDataSetChanged();
                cropImageView.setImageUriAsync(images.get(images.size() - 1));
                rec_images.smoothScrollToPosition(selectedIndex);
            }
        }
    }
}
