/*
 * A TextView that applies the typeface from font/Poppins-Regular.ttf when constructed from XML
 * attributes.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextview extends TextView {

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Comes after super, so this font overrides the attribute-driven typeface.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Regular.ttf", context);
        setTypeface(customFont);
    }
}
