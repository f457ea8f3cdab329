/*
 * Loads a font from the app's assets by its path and keeps it in a static map. Later calls with
 * the same key return the stored Typeface instead of loading it again.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public abstract class TypefaceCache {

    public static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(String key, Context context) {
        Typeface typeface;
        // A failed load returns null and stores nothing, so a missing font is tried again on each
        // call.
        if ((typeface = typefaceCache.get(key)) == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), key);
                typefaceCache.put(key, typeface);
            } catch (Exception e) {
                return null;
            }
        }
        return typeface;
    }

}
