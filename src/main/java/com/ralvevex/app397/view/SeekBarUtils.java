/*
 * Tints a SeekBar's progress layer and thumb with one colour. Nothing changes unless the progress
 * drawable is a LayerDrawable.
 */
package com.ralvevex.app397.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app397.util.ColorFilterHelper;

public final class SeekBarUtils {

    public static void applyColor(SeekBar seekBar, int color) {
        Drawable drawable = seekBar.getProgressDrawable();

        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Only the layer with the platform progress id is tinted, so the background and
            // secondary-progress layers keep their own colours.
            Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);

            ColorFilterHelper.colorifyDrawable(progress, color);
            ColorFilterHelper.colorifyDrawable(seekBar.getThumb(), color);
        }
    }
}
