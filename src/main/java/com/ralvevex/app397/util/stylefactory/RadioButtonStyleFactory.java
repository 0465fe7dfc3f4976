/*
 * Builds a two-state tint for radio buttons, dark gray when unchecked and the given color when
 * checked, and applies it to any number of AppCompat radio buttons. makeRadioButtonsColorful calls
 * getColorful once per button, so each button gets its own ColorStateList.
 */
package com.ralvevex.app397.util.stylefactory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;

public class RadioButtonStyleFactory {

    /**
     * State sets are matched in order and the first match wins, so the negated state_checked entry
     * catches every unchecked button.
     */
    public static ColorStateList getColorful(int brandColor) {
        return new ColorStateList(
                new int[][]
                        {
                                {-android.R.attr.state_checked},
                                {android.R.attr.state_checked},
                        },
                new int[]
                        {
                                Color.DKGRAY,
                                brandColor
                        });
    }

    public static void makeRadioButtonsColorful(int color, AppCompatRadioButton... appCompatRadioButtons) {
        for (AppCompatRadioButton appCompatRadioButton : appCompatRadioButtons) {
            // Lollipop and later use the framework setter, while older versions go through the
            // AppCompat support setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appCompatRadioButton.setButtonTintList(getColorful(color));
            } else {
                appCompatRadioButton.setSupportButtonTintList(getColorful(color));
            }
        }
    }
}
