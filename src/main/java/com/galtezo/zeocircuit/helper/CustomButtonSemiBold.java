/*
 * A Button that swaps in the typeface from font/Poppins-SemiBold.ttf right after the superclass
 * constructor runs.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonSemiBold extends Button {

    public CustomButtonSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overrides any fontFamily or textStyle from the layout, since it runs after super reads
        // the attributes.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-SemiBold.ttf", context);
        setTypeface(customFont);
    }
}
