/*
 * Judges each edit by matching a decimal pattern against dest, which is the text before the edit.
 * It returns "" to drop the new characters or null to keep them.
 */
package com.galtezo.zeocircuit.helper;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    public Pattern mPattern;

    public DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // With (5, 3) the pattern allows up to 4 digits, then an optional dot and up to 2 digits,
        // or a lone dot.
        mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        Matcher matcher = mPattern.matcher(dest);
        if (!matcher.matches())
            return "";
        return null;
    }
}
