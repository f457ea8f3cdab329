/*
 * A span that sets a given typeface, plus a text size from the xx_text_size dimension, whenever
 * text is measured or drawn. It fakes any bold or italic that the old typeface had but the new one
 * lacks. The context for that dimension sits in a static field, so the last span constructed
 * supplies it for every instance.
 */
package com.galtezo.zeocircuit.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.galtezo.zeocircuit.R;

public class ScaledTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * @param family  the font family for this typeface.
     *                Examples include "monospace", "serif", and "sans-serif".
     * @param type    the typeface to apply.
     * @param context used to resolve the text size dimension.
     */
    public ScaledTypefaceSpan(String family, Typeface type, Context context) {
        super(family);
        this.typeface = type;
        ScaledTypefaceSpan.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    public final void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Old BOLD_ITALIC (3) with tf ITALIC (2) gives 3 & ~2 = 1, so only fake bold is switched
        // on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
        // Resolved on every measure and draw, so the size tracks the current resources of the
        // stored context.
        paint.setTextSize(context.getResources().getDimension(R.dimen.xx_text_size));
    }
}
