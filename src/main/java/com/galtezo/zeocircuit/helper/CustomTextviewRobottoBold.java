/*
 * A TextView that sets the typeface from font/roboto_bold.ttf right after the superclass reads its
 * attributes.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextviewRobottoBold extends TextView {

    public CustomTextviewRobottoBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/roboto_bold.ttf", context);
        // Only the typeface changes; text size and color stay as the attributes set them.
        setTypeface(customFont);
    }
}
