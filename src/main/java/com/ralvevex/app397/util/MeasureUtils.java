/*
 * Converts density-independent pixels to screen pixels and reads the display width.
 */
package com.ralvevex.app397.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class MeasureUtils {

    public static int dp2px(Resources res, int dp) {
        // The result is rounded to the nearest pixel: at density 2.625, 10dp is 26.25, which gives
        // 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
