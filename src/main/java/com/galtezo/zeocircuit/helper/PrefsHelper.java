/*
 * Static helpers that read and write single values in the app's private "appdata"
 * SharedPreferences file, plus one bitmap decoder. When a key is missing, readers return a
 * default: 0, an empty string, false, Small_Light, or a given default. Writers use apply, which
 * updates the in-memory values at once and writes to disk later. Most methods skip the write or
 * return the default for a null context. getInt2 and getLong, and the getInt alias, call the
 * context directly, so they need a non-null one.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public abstract class PrefsHelper {
    public static int getInt2(Context context, String strTopic) {
        SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        // A missing key reads as 0, and a key holding another type makes getInt throw
        // ClassCastException.
        return prefs.getInt(strTopic, 0);
    }

    public static long getLong(Context context, String strTopic) {
        SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
        try
        {
        // A value saved with putInt makes getLong throw ClassCastException, so the catch reads the
        // same key again as an int. Only this read is inside the try, so a null context is not
        // caught.
        return prefs.getLong(strTopic, 0);
        }
        catch(Exception e){
            return prefs.getInt(strTopic, 0);
        }

    }

    public static int getInt(Context context, String strTopic) {
        return getInt2(context, strTopic);
    }

    public static String getString(Context context, String strTopic) {
        return getString2(context, strTopic);
    }

    public static String getString2(Context context, String strTopic) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            return prefs.getString(strTopic, "");
        } else {
            return "";
        }
    }

    public static ThemeOption getTextSize(Context context, String strTopic) {
        ThemeOption textSize = ThemeOption.Small_Light;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            // The value is the enum constant's name as written by putTextSize. valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            textSize = ThemeOption.valueOf(prefs.getString(strTopic, ThemeOption.Small_Light.name()));
        }
        return textSize;
    }

    public static boolean getBoolean2(Context context, String strTopic) {
        // Any failure gives false, including a null context or a non-boolean value stored under
        // the key.
        try {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            return prefs.getBoolean(strTopic, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getBoolean(Context context, String strTopic) {
        return getBoolean2(context, strTopic);
    }

    /**
     * Like getBoolean2, but a missing key, a null context or a value of another type gives
     * defValue.
     */
    public static boolean getBoolean(Context context, String strTopic, boolean defValue) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            return prefs.getBoolean(strTopic, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void putInt(Context context, String strTopic, int intvalue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(strTopic, intvalue);
            // apply returns without waiting for disk, and a read right after this call already
            // sees the new value.
            editor.apply();
        }
    }

    public static void putString(Context context, String strTopic, String strvalue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(strTopic, strvalue);
            editor.apply();
        }
    }

    public static void putTextSize(Context context, String strTopic, ThemeOption textSize) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(strTopic, textSize.name());
            editor.apply();
        }
    }

    public static void putLong(Context context, String strTopic, long longvalue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(strTopic, longvalue);
            editor.apply();
        }
    }

    public static void putBoolean(Context context, String strTopic, Boolean value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(strTopic, value);
            editor.apply();
        }

    }

    /**
     * Decodes the image file at the largest power-of-two reduction that still covers
     * reqWidth x reqHeight, so a camera photo is not loaded at full size. Gives null when the
     * file is not an image.
     */
    public static Bitmap decodeScaledBitmap(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size into outWidth and outHeight, without allocating
        // pixels. If the file is not an image, outWidth stays at -1, so the loop below never runs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while the halved image still covers both required sizes. For
        // example, a 4000x3000 photo with a 1000x700 request: 2000x1500 and 1000x750 still fit,
        // 500x375 does not, so the loop ends at 4.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        // Second pass decodes the pixels at the chosen power-of-two reduction.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
