package com.galtezo.zeocircuit.fragment.geminiocr;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Stops read from a photo by the AI scan (ocr_service "AI"): Home's "By image", the crop screen, the server's scan, the result's Done. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropGeminiFragmentTest {

    // The scanned stop reaches the add-stop screen, which stays as it was: its image sheet does not open again.
    @Test
    public void scannedStopIsAddedAndTheImageSheetStaysClosed() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        FragmentManager fragments = crop.getParentFragmentManager();
        AddStopFragment screen = shown(fragments, "AddStopFragment");
        tap(crop.getView().findViewById(R.id.btn_proceed));
        GeminiFragment result = shown(fragments, "GeminiFragment");
        tap(result.getView().findViewById(R.id.btn_done));

        TestBackend.waitFor(() -> screen.stops.size() == 1 && fragments.findFragmentByTag("GeminiFragment") == null);
        assertEquals("Ann Lee", screen.stops.get(0).getCustomer_name());
        assertNull(fragments.findFragmentByTag("ClaimNanonetsRouteSheet"));
        assertNull(fragments.findFragmentByTag("BestPracticeSheet"));
    }

    /** The crop screen of a new user's AI scan, opened from Home's "By image" on a picked file that holds plain text (the server's scan reads it). */
    static ImageCropGeminiFragment cropScreen() throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        TestBackend.waitFor(() -> !PrefsHelper.getString2(main, "ocr_service").isEmpty());
        PrefsHelper.putString(main, "ocr_service", "AI");
        tap(main.findViewById(R.id.txt_add_image_bottom_layout));
        tap(((DialogFragment) shown(fragments, "ClaimNanonetsRouteSheet")).getView().findViewById(R.id.btn_claim));
        tap(((DialogFragment) shown(fragments, "BestPracticeSheet")).getView().findViewById(R.id.camera_image));
        File photo = new File(main.getCacheDir(), "label.png");
        Files.write(photo.toPath(), "Ann Lee | Alexanderplatz 1, 10178 Berlin\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        return shown(fragments, "ImageCropGeminiFragment");
    }

    // The scan result's "scan more" dialog: its camera button opens the camera.
    @Test
    public void scanMoreCameraButtonOpensTheCamera() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        MainActivity main = (MainActivity) crop.getActivity();
        tap(crop.getView().findViewById(R.id.btn_proceed));
        tap(((GeminiFragment) shown(main.getSupportFragmentManager(), "GeminiFragment")).getView().findViewById(R.id.rel_scan_more));
        ShadowDialog.getLatestDialog().findViewById(R.id.rel_open_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    // Rotate on a picked file that is no picture: the cropper has nothing to turn, and the file stays in the list.
    @Test
    public void rotateWithNoPictureKeepsTheFile() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        Uri picked = crop.images.get(0);
        tap(crop.getView().findViewById(R.id.txt_rotate));
        assertEquals(picked, crop.images.get(0));
    }

    // Reset on a picked file that is no picture: there is no crop to save, and the file stays in the list.
    @Test
    public void resetWithNoPictureKeepsTheFile() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        Uri picked = crop.images.get(0);
        tap(crop.getView().findViewById(R.id.txt_reset));
        assertEquals(picked, crop.images.get(0));
    }

    // The crop screen's "add more" dialog: its camera button opens the camera.
    @Test
    public void addMoreCameraButtonOpensTheCamera() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        tap(crop.getView().findViewById(R.id.txt_add_more));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(crop.getActivity()).getNextStartedActivityForResult().intent.getAction());
    }

    // Three pictures, the middle one with no address: removing the first from the result keeps the third's stop.
    @Test
    public void removingAnImageKeepsTheStopsOfLaterImages() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        MainActivity main = (MainActivity) crop.getActivity();
        String[] pictures = {"\n", "Bob Stone | Unter den Linden 5, 10117 Berlin\n"};
        for (int i = 0; i < pictures.length; i++) {
            File photo = new File(main.getCacheDir(), "label" + i + ".png");
            Files.write(photo.toPath(), pictures[i].getBytes(StandardCharsets.UTF_8));
            tap(crop.getView().findViewById(R.id.txt_add_more));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            int count = i + 2;
            TestBackend.waitFor(() -> crop.images.size() == count);
        }
        tap(crop.getView().findViewById(R.id.btn_proceed));
        GeminiFragment result = shown(main.getSupportFragmentManager(), "GeminiFragment");
        assertEquals(2, result.stops.size());

        tap(row(result.rec_horizontal_img, 0).findViewById(R.id.lin_remove_img));
        assertEquals(1, result.stops.size());
        assertEquals("Bob Stone", result.stops.get(0).getCustomer().getName());
    }

    // Proceed with the one picture gone from storage: the run ends, its loading dialog closes and the crop screen goes.
    @Test
    public void proceedWithTheOnlyPictureGoneClosesTheLoadingDialog() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        MainActivity main = (MainActivity) crop.getActivity();
        new File(crop.images.get(0).getPath()).delete();
        tap(crop.getView().findViewById(R.id.btn_proceed));
        assertFalse(main.loadingDialog.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ImageCropGeminiFragment"));
    }

    // The connection drops right after Proceed: the scanned picture's URL cannot be saved, yet the run ends and the result opens.
    @Test
    public void connectionLostAfterProceedStillOpensTheResult() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        MainActivity main = (MainActivity) crop.getActivity();
        tap(crop.getView().findViewById(R.id.btn_proceed));
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        GeminiFragment result = shown(main.getSupportFragmentManager(), "GeminiFragment");
        assertEquals("Ann Lee", result.stops.get(0).getCustomer().getName());
        assertFalse(main.loadingDialog.isShowing());
    }

    // Recreated by the system (rotation, process restore), the crop screen keeps its pictures.
    @Test
    public void recreatedCropScreenKeepsItsPictures() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        ImageCropGeminiFragment recreated = TestBackend.recreate(crop.getParentFragmentManager(), crop, "ImageCropGeminiFragment");
        assertEquals(crop.images, recreated.images);
    }

    // The edit list shares the result screen's stops; recreated by the system (rotation, process
    // restore) without them, it closes as its Back does, back to the result.
    @Test
    public void recreatedEditListClosesToTheResult() throws Exception {
        ImageCropGeminiFragment crop = cropScreen();
        FragmentManager fragments = crop.getParentFragmentManager();
        tap(crop.getView().findViewById(R.id.btn_proceed));
        GeminiFragment result = shown(fragments, "GeminiFragment");
        tap(result.getView().findViewById(R.id.rel_edit_list));
        Fragment edit = shown(fragments, "GeminiEditFragment");
        Fragment.SavedState state = fragments.saveFragmentInstanceState(edit);
        fragments.popBackStackImmediate();
        Fragment recreated = edit.getClass().getConstructor().newInstance();
        recreated.setInitialSavedState(state);
        AppConstant.addFragment(fragments, recreated, "GeminiEditFragment");
        TestBackend.waitFor(() -> fragments.findFragmentByTag("GeminiEditFragment") == null);
        assertSame(result, fragments.findFragmentByTag("GeminiFragment"));
    }
}
