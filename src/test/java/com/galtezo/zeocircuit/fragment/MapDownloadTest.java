/*
 * Checks the home screen's map download: the tap must write a non-empty PNG under the app's files
 * directory and start a share chooser whose wrapped intent offers an image through the app's own
 * file provider.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.started;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The route map is saved as an image the driver keeps or shares for offline use. */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {

    @Test
    public void downloadedMapIsSavedAndOfferedToShare() {
        MainActivity main = signedUpMain();
        HomeFragment home = shown(main.getSupportFragmentManager(), "HomeFragment");
        tap(home.getView().findViewById(R.id.relative_download_map));
        // The chooser is found among started activities by its action; the real share intent
        // travels inside it as EXTRA_INTENT.
        Intent chooser = started(main, next -> Intent.ACTION_CHOOSER.equals(next.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The stream must be a content URI under the app's file provider authority, not a raw file
        // path.
        assertEquals("com.galtezo.zeocircuit.fileprovider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        // File.length returns 0 for a missing file, so this one check covers both that the file
        // exists and that it has content.
        assertTrue(new File(main.getFilesDir(), "MyDownload/route_map.png").length() > 0);
    }
}
