/*
 * A Button built from XML attributes whose text uses the typeface loaded from
 * font/Poppins-Bold.ttf.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super, so this font replaces any typeface the XML attributes applied.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Bold.ttf", context);
        setTypeface(customFont);
    }
}
