package com.galtezo.zeocircuit.fragment.nanonet;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.cropper.CropImageActivity;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A photo of printed addresses scanned on the add-stop screen by the default ocr_service path
 * (crop screen, then Nanonets, which the local server stands in for with tesseract): the app sends a
 * re-encoded JPEG of the crop, whose printed lines become stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropFragmentTest {

    @Test
    public void photoOfPrintedAddressesBecomesStops() throws Exception {
        AddStopFragment screen = AddStopFragmentTest.newRouteStops();
        NanonetFragment result = scanResult(screen);
        assertEquals("2", result.txt_stop_count.getText().toString());
        tap(result.getView().findViewById(R.id.btn_done));

        TestBackend.waitFor(() -> screen.stops.size() == 2);
        assertEquals("Ann Lee", screen.stops.get(0).getCustomer_name());
        assertEquals("Bob Stone", screen.stops.get(1).getCustomer_name());
        assertTrue(text(row(screen.getView().findViewById(R.id.stop_recycle), 1), R.id.txtAddressTitle).startsWith("Unter den Linden 5"));
    }

    // The free photo route is used once: a route sent with the claim marks it on the server, which tells a phone
    // starting afresh (request 321), so that phone offers the unlock sheet, not the claim.
    @Test
    public void claimedPhotoRouteIsRememberedByTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signedUpUser(app);
        TestBackend.post("delivery_app", new JSONObject().put("route_name", "Scanned").put("apply_nanonets_coupon", true)
                .put("auth_token", PrefsHelper.getString2(app, "auth_token")));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitFor(() -> PrefsHelper.getBoolean2(app, "nanonets_coupon_used"));
    }

    // The scan result's "scan more" dialog: its take-photo option opens the camera.
    @Test
    public void scanMoreTakePhotoOpensTheCamera() throws Exception {
        NanonetFragment result = scanResult(AddStopFragmentTest.newRouteStops());
        tap(result.getView().findViewById(R.id.txt_try_again));
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_take_photo).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(result.getActivity()).getNextStartedActivityForResult().intent.getAction());
    }

    // Two pictures more from "scan more", the first with no address: removing the first picture keeps the last one's stop.
    @Test
    public void removingAnImageKeepsTheStopsOfLaterImages() throws Exception {
        NanonetFragment result = scanResult(AddStopFragmentTest.newRouteStops());
        MainActivity main = (MainActivity) result.getActivity();
        String[] pictures = {"\n", "Cy Hale | Friedrichstrasse 43, 10117 Berlin\n"};
        for (int i = 0; i < pictures.length; i++) {
            File photo = new File(main.getCacheDir(), "more" + i + ".png");
            Files.write(photo.toPath(), pictures[i].getBytes(StandardCharsets.UTF_8));
            tap(result.getView().findViewById(R.id.txt_try_again));
            ShadowDialog.getLatestDialog().findViewById(R.id.lin_gallery).performClick();
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            shadowOf(main).receiveResult(nextCropScreen(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            TestBackend.waitFor(() -> !main.loadingDialog.isShowing());
        }
        assertEquals(3, result.stopModels.size());

        tap(row(result.rec_horizontal_img, 0).findViewById(R.id.lin_remove_img));
        assertEquals(1, result.stopModels.size());
        assertEquals("Cy Hale", result.stopModels.get(0).getCustomer_name());
    }

    /** The crop screen's intent, once the picked picture is copied; a permission request started meanwhile is passed over. */
    private static Intent nextCropScreen(MainActivity main) {
        Intent[] crop = new Intent[1];
        TestBackend.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && CropImageActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                crop[0] = next.intent;
            }
            return crop[0] != null;
        });
        return crop[0];
    }

    /** The result of scanning the photo of printed addresses from the add-stop screen: image card, claim, camera, crop. */
    private NanonetFragment scanResult(AddStopFragment screen) throws Exception {
        MainActivity main = (MainActivity) screen.getActivity();
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(screen.getView().findViewById(R.id.rel_image_card));
        tap(((DialogFragment) shown(fragments, "ClaimNanonetsRouteSheet")).getView().findViewById(R.id.btn_claim));
        tap(((DialogFragment) shown(fragments, "BestPracticeSheet")).getView().findViewById(R.id.camera_image));

        // Two printed lines: "Ann Lee; Alexanderplatz 1, 10178 Berlin" and "Bob Stone; Unter den Linden 5, 10117 Berlin".
        File photo = new File(main.getCacheDir(), "label.png");
        try (InputStream picture = getClass().getResourceAsStream("/printed_addresses.png")) {
            Files.copy(picture, photo.toPath());
        }
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ImageCropFragment crop = shown(fragments, "ImageCropFragment");
        TestBackend.waitFor(() -> crop.cropImageView.bitmap != null);
        tap(crop.getView().findViewById(R.id.btn_proceed));
        return shown(fragments, "NanonetFragment");
    }
}
