package com.ralvevex.app397.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class ColorFilterHelper {

    /**
     * Tints the drawable in place. A null drawable is ignored.
     */
    public static void colorifyDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Hue of the colour, 0 to 360.
     */
    public static float getHueFromRGB(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }
}
