/*
 * A TextView that sets the typeface from font/awesome_solid_900.otf as part of construction.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewAwesome5 extends TextView {
    public CustomTextViewAwesome5(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        // Applied after the superclass has processed the attributes, so any XML-set typeface is
        // replaced.
        Typeface customFont = TypefaceCache.getTypeface("font/awesome_solid_900.otf",context);
        setTypeface(customFont);
    }
}
