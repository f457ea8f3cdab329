/*
 * A CheckBox whose label text uses the typeface from font/Poppins-Regular.ttf, applied once during
 * construction.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CustomCheckBox extends CheckBox {

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Regular.ttf", context);
        // Only the typeface changes; size and color come from the attributes as usual.
        setTypeface(customFont);
    }
}
