/*
 * A RadioButton whose label uses the typeface from font/Poppins-SemiBold.ttf, set once in the
 * constructor.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadio extends RadioButton {

    public CustomRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Placed after super so the attribute-driven typeface is replaced, not the reverse.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-SemiBold.ttf", context);
        setTypeface(customFont);
    }
}
