/*
 * An EditText whose text and hint use the typeface from font/Poppins-Regular.ttf, set during
 * construction.
 */
package com.galtezo.zeocircuit.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Silences the lint check that asks for the AppCompat widget instead of the platform EditText.
 */
@SuppressLint("AppCompatCustomView")
public class CustomEdittext extends EditText {

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Regular.ttf", context);
        setTypeface(customFont);
    }
}
