/*
 * An EditText that sets the typeface from font/Poppins-Medium.ttf in its attribute-set
 * constructor.
 */
package com.galtezo.zeocircuit.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Suppresses lint's request to extend the AppCompat EditText, which this class does not do.
 */
@SuppressLint("AppCompatCustomView")
public class CustomEdittextMedium extends EditText {

    public CustomEdittextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Medium.ttf", context);
        setTypeface(customFont);
    }
}
