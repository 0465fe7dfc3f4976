/*
 * Turns one brand colour into button backgrounds, text colour lists and tinted icons. The three
 * button backgrounds come from rounded(), a rounded rectangle with its own fill and stroke.
 * pressedStates() wraps two drawables into a pressed/default state list. Text colours and the plus
 * icon's tint use a ColorStateList with the same pressed-first order, so a background and its text
 * change together when a button is pressed.
 */
package com.ralvevex.app397.util.stylefactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.MeasureUtils;

/**
 * Brand-coloured button looks. Every call builds new objects, so buttons never share state.
 * "Add" buttons are outlined in the brand colour and fill with it while pressed; bordered buttons
 * keep the outline and only tint lightly while pressed.
 */
public class ButtonStyleFactory {

    private static final int CORNER_RADIUS_DP = 4;
    private static final int STROKE_WIDTH_DP = 1;
    /**
     * 0x33 is 51 of 255, so the pressed fill of a bordered button is about 20% opaque.
     */
    private static final int PRESSED_ALPHA = 0x33;

    public static Drawable addButtonBackground(Resources res, int brandColor) {
        // Pressed is a solid brand fill; normal is a transparent fill with only the brand outline.
        return pressedStates(rounded(res, brandColor, brandColor), rounded(res, Color.TRANSPARENT, brandColor));
    }

    public static ColorStateList addButtonTextColor(int brandColor) {
        // The pressed set comes first because a ColorStateList takes the first set that matches,
        // and the empty set matches every state. Listed first, the empty set would hide the white
        // pressed colour.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{Color.WHITE, brandColor});
    }

    /**
     * The plus icon, coloured like the add button's text.
     */
    public static Drawable addButtonIcon(Resources res, int brandColor) {
        Drawable icon = ResourcesCompat.getDrawable(res, android.R.drawable.ic_input_add, null);
        // mutate() gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource. wrap() makes DrawableCompat tinting work on older
        // platform versions.
        Drawable tinted = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTintList(tinted, addButtonTextColor(brandColor));
        return tinted;
    }

    public static Drawable borderedButtonBg(Resources res, int brandColor) {
        // This keeps the brand RGB and replaces its alpha byte. For example, 0xFF2196F3 &
        // 0x00FFFFFF gives 0x002196F3, and OR 0x33000000 gives 0x332196F3.
        int pressedFill = (brandColor & 0x00FFFFFF) | (PRESSED_ALPHA << 24);
        return pressedStates(rounded(res, pressedFill, brandColor), rounded(res, Color.TRANSPARENT, brandColor));
    }

    public static ColorStateList borderedButtonTextColor(int brandColor) {
        // One colour for every state, so the text does not react to presses.
        return ColorStateList.valueOf(brandColor);
    }

    public static Drawable filledRoundedButtonBg(Resources res, int brandColor) {
        // Fill and stroke are the same colour and there is no state list, so the button looks the
        // same when pressed.
        return rounded(res, brandColor, brandColor);
    }

    /**
     * The normal icon, swapped for the pressed one while pressed, both tinted with color.
     */
    public static Drawable addAboutIcon(Context context, @DrawableRes int normalIcon, @DrawableRes int pressedIcon, int color) {
        // mutate() on both icons keeps the colour change made below off other drawables loaded
        // from the same resources.
        Drawable normal = ContextCompat.getDrawable(context, normalIcon).mutate();
        Drawable pressed = ContextCompat.getDrawable(context, pressedIcon).mutate();
        ColorFilterHelper.colorifyDrawable(normal, color);
        ColorFilterHelper.colorifyDrawable(pressed, color);
        return pressedStates(pressed, normal);
    }

    private static StateListDrawable pressedStates(Drawable pressed, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        // Order matters because a StateListDrawable uses the first entry whose states match. The
        // empty set matches everything, so it must be added last.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, normal);
        return states;
    }

    private static GradientDrawable rounded(Resources res, int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Sizes are in dp, passed through MeasureUtils.dp2px with the constants above.
        drawable.setCornerRadius(MeasureUtils.dp2px(res, CORNER_RADIUS_DP));
        drawable.setColor(fillColor);
        // The stroke is set apart from the fill, so a transparent fill still shows the outline.
        drawable.setStroke(MeasureUtils.dp2px(res, STROKE_WIDTH_DP), strokeColor);
        return drawable;
    }
}
