/*
 * A TextView that uses the typeface from font/Poppins-Light.ttf, applied once in its attribute-set
 * constructor.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewLight extends TextView {

    public CustomTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        // Only the typeface is changed; size and color still come from attributes.
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Light.ttf",context);
        setTypeface(customFont);
    }
}
