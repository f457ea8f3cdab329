/*
 * A TextView that draws with the typeface from font/Poppins-Bold.ttf, set once during
 * construction.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextviewBold extends TextView {
    public CustomTextviewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/Poppins-Bold.ttf",context);
        // Called after super, so it overrides any typeface set by XML attributes.
        setTypeface(customFont);
    }
}
