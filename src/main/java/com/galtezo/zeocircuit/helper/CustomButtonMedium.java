/*
 * A Button that, when inflated with attributes, switches its typeface to the one from
 * font/Poppins-Medium.ttf.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonMedium extends Button {

    public CustomButtonMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        // setTypeface then replaces whatever style the XML attributes set.
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Medium.ttf", context);
        setTypeface(customFont);
    }
}
