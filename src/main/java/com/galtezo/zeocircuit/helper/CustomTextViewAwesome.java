/*
 * A TextView that draws its text with the typeface from font/awesome_6_pro_solid_900.otf, applied
 * in the constructor.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewAwesome extends TextView {
    public CustomTextViewAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        // Set after super, so it overrides typefaces chosen by XML attributes.
        Typeface customFont = TypefaceCache.getTypeface("font/awesome_6_pro_solid_900.otf",context);
        setTypeface(customFont);
    }
}
