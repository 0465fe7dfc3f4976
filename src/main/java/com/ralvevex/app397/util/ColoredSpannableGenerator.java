/*
 * Wraps text in a Spannable whose whole length is tinted with the color given at construction, so
 * one generator can color many strings.
 */
package com.ralvevex.app397.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class ColoredSpannableGenerator {

    private final int mColor;

    public ColoredSpannableGenerator(int color) {
        mColor = color;
    }

    public Spannable create(String text) {
        Spannable textSpan = new SpannableString(text);
        // The exclusive bounds mean text inserted later at either end does not take the color.
        textSpan.setSpan(new ForegroundColorSpan(mColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }
}
