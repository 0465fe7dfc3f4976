package com.ralvevex.app397.util.stylefactory;

import android.content.res.ColorStateList;
import android.graphics.Color;

public class CheckboxStyleFactory {

    /**
     * Checked boxes draw in the brand colour, unchecked ones dark gray.
     */
    public static ColorStateList getColorful(int brandColor) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{brandColor, Color.DKGRAY});
    }
}
