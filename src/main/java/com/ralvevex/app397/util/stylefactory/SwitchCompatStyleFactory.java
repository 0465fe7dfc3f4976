/*
 * Tints an existing SwitchCompat's thumb and track in place from one brand colour, using
 * checked/default colour lists. Nothing is stored between calls.
 */
package com.ralvevex.app397.util.stylefactory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;

public class SwitchCompatStyleFactory {

    private static final int TRACK_ALPHA = 0x66;

    /**
     * Thumb and track take the brand colour while checked and stay gray otherwise.
     */
    public static void initSwitcher(SwitchCompat switcher, int brandColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        ColorStateList thumb = new ColorStateList(states, new int[]{brandColor, Color.LTGRAY});
        // 0x66 is 102 of 255, about 40% opaque. For example, 0xFF4CAF50 becomes 0x664CAF50: the
        // same hue, lighter under the thumb.
        int checkedTrack = (brandColor & 0x00FFFFFF) | (TRACK_ALPHA << 24);
        ColorStateList track = new ColorStateList(states, new int[]{checkedTrack, Color.GRAY});
        // A switch without a thumb or track drawable is skipped for that part.
        if (switcher.getThumbDrawable() != null) {
            DrawableCompat.setTintList(switcher.getThumbDrawable(), thumb);
        }
        if (switcher.getTrackDrawable() != null) {
            DrawableCompat.setTintList(switcher.getTrackDrawable(), track);
        }
    }
}
