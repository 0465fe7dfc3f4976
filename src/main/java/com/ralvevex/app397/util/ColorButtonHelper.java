/*
 * Applies an accent color to groups of buttons in three ways. Circular progress buttons get a
 * filled style with indeterminate progress. Plain buttons get a color filter on their existing
 * background. Otherwise a new background and text color are built by ButtonStyleFactory. Each
 * method takes varargs and does nothing when no buttons are passed.
 */
package com.ralvevex.app397.util;

import android.content.res.Resources;
import android.widget.Button;

import com.ralvevex.app397.util.stylefactory.ButtonStyleFactory;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class ColorButtonHelper {

    public static void setColorCircularButtons(int colorAccent, CircularProgressButton... buttons) {
        for (CircularProgressButton button : buttons) {
            button.setIndeterminateProgressMode(true);
            button.setFilledStyle(colorAccent);
        }
    }

    public static void setColorSimpleButton(int colorAccent, Button... buttons) {
        for (Button button : buttons) {
            ColorFilterHelper.colorifyDrawable(button.getBackground(), colorAccent);
        }
    }

    public static void setStateDrawable(int colorAccent, Resources res, Button... buttons) {
        for (Button button : buttons) {
            button.setBackground(ButtonStyleFactory.addButtonBackground(res, colorAccent));
            button.setTextColor(ButtonStyleFactory.addButtonTextColor(colorAccent));
        }
    }
}
