/*
 * A TextView that sets the typeface from font/Poppins-LightItalic.ttf once it has read its XML
 * attributes.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextLightitalic extends TextView {

    public CustomTextLightitalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-LightItalic.ttf", context);
        // Replaces any typeface that fontFamily or textStyle attributes chose.
        setTypeface(customFont);
    }
}
