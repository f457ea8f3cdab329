/*
 * Checks that ImageFileProvider, once registered, maps a file under getFilesDir() to a content URI
 * on the com.galtezo.zeocircuit.fileprovider authority.
 */
package com.galtezo.zeocircuit.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageFileProviderTest {
    // Summary and mileage shares hand files under getFilesDir() to other apps through this authority.
    @Test
    public void sharesFilesDirImagesThroughTheDeclaredAuthority() {
        // Registering the provider gives FileProvider the path configuration that getUriForFile
        // resolves against.
        Robolectric.setupContentProvider(ImageFileProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir() + "/MyDownload/", "summary.jpg");
        Uri uri = FileProvider.getUriForFile(context, "com.galtezo.zeocircuit.fileprovider", file);
        // The files-directory root appears as "files", followed by the path below getFilesDir().
        assertEquals("content://com.galtezo.zeocircuit.fileprovider/files/MyDownload/summary.jpg", uri.toString());
    }
}
