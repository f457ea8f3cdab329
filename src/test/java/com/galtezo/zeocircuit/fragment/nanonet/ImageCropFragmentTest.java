package com.galtezo.zeocircuit.fragment.nanonet;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J18: a photo scanned on the add-stop screen by the default ocr_service path (crop screen, then
 * Nanonets). The app sends only a re-encoded JPEG of the crop, named by time, from which the local
 * server, no OCR engine, can read no text: the server's part checked is the upload and its archive;
 * the stop comes from a Nanonets reply, as the service sends it for a label, handed to the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropFragmentTest {

    @Test
    public void croppedPhotoIsUploadedAndTheAddressReadFromItBecomesAStop() throws Exception {
        AddStopFragment screen = AddStopFragmentTest.newRouteStops();
        MainActivity main = (MainActivity) screen.getActivity();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(screen.getView().findViewById(R.id.rel_image_card));
        tap(((DialogFragment) shown(fragments, "ClaimNanonetsRouteSheet")).getView().findViewById(R.id.btn_claim));
        tap(((DialogFragment) shown(fragments, "BestPracticeSheet")).getView().findViewById(R.id.camera_image));

        File photo = new File(main.getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ImageCropFragment crop = shown(fragments, "ImageCropFragment");
        TestBackend.waitFor(() -> crop.cropImageView.bitmap != null);
        tap(crop.getView().findViewById(R.id.btn_proceed));

        // The crop reached the OCR service (which read nothing in it) and was archived on the server.
        TestBackend.waitFor(() -> main.getString(R.string.scan_failed).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> user = TestBackend.store("byId", "users", PrefsHelper.getLong(main, "user_id"));
        String url = ((List<?>) user.get("ocr_urls")).get(0).toString();
        assertEquals(url + ",", crop.ocrUrls);

        // The reply Nanonets gives for a label with a name and an address.
        crop.readStops(new JSONObject("{\"filepath\": \"" + url + "\", \"prediction\": [{\"cells\": ["
                + "{\"row\": 1, \"label\": \"Name\", \"text\": \"Ann Lee\"},"
                + "{\"row\": 1, \"label\": \"Address\", \"text\": \"Alexanderplatz 1, 10178 Berlin\"}]}]}"));
        crop.finishScan();
        NanonetFragment result = shown(fragments, "NanonetFragment");
        assertEquals("1", result.txt_stop_count.getText().toString());
        tap(result.getView().findViewById(R.id.btn_done));

        TestBackend.waitFor(() -> screen.stops.size() == 1);
        assertEquals("Ann Lee", screen.stops.get(0).getCustomer_name());
        assertEquals(url, screen.stops.get(0).getOcr_img_id());
        assertTrue(text(row(screen.getView().findViewById(R.id.stop_recycle), 0), R.id.txtAddressTitle).startsWith("Alexanderplatz 1"));
    }
}
