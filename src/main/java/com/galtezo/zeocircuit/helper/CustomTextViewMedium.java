/*
 * A TextView that, after reading its attributes, swaps its typeface for the one from
 * font/Poppins-Medium.ttf.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewMedium extends TextView {
    public CustomTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the XML-declared typeface, if any, is overridden.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont =TypefaceCache.getTypeface("font/Poppins-Medium.ttf",context);
        setTypeface(customFont);
    }
}
