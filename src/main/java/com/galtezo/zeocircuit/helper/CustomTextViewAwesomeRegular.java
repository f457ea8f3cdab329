/*
 * A TextView whose text is drawn with the typeface from font/awesome_6_pro_regular.otf, set during
 * construction.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewAwesomeRegular extends TextView {
    public CustomTextViewAwesomeRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Coming after super, this call wins over any fontFamily or textStyle given in the layout.
        applyFont(context);
    }

    public final void applyFont(Context context) {
        Typeface customFont = TypefaceCache.getTypeface("font/awesome_6_pro_regular.otf",context);
        setTypeface(customFont);
    }
}
