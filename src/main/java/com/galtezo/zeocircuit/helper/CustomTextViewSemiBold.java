/*
 * A TextView whose text uses the typeface from font/Poppins-SemiBold.ttf, set right after the
 * superclass constructor.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewSemiBold extends TextView {
    public CustomTextViewSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        // Replaces any typeface chosen by fontFamily or textStyle in the layout.
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-SemiBold.ttf",context);
        setTypeface(customFont);
    }
}
