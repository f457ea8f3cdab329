// Stand-in for the Google Maps BitmapDescriptorFactory (play-services-maps can't run here).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // A copy, as callers recycle the bitmap right after.
        return new BitmapDescriptor(image.copy(image.getConfig(), false));
    }
}
