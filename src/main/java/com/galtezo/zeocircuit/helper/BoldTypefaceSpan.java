/*
 * A span that puts one fixed typeface on the paint for both measuring and drawing, so text width
 * and rendering match.
 */
package com.galtezo.zeocircuit.helper;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class BoldTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public BoldTypefaceSpan(Typeface typeface) {
        // The family name stays empty because both update methods set the typeface directly
        // instead.
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, typeface);
    }

    public static void applyTypeface(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
    }
}
