/*
 * An EditText that applies the typeface from font/Poppins-SemiBold.ttf as soon as it is
 * constructed from attributes.
 */
package com.galtezo.zeocircuit.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Silences the lint warning about extending the platform EditText rather than its AppCompat form.
 */
@SuppressLint("AppCompatCustomView")
public class CustomEdittextSemiBold extends EditText {

    public CustomEdittextSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, overriding any typeface the XML attributes set.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-SemiBold.ttf", context);
        setTypeface(customFont);
    }
}
