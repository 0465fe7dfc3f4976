package com.ralvevex.app397.util;

import android.support.v7.widget.Toolbar;
import android.view.Menu;

public class ToolbarColorizeHelper {

    /**
     * Tints the title, subtitle, navigation and overflow icons and the icons of the menu items
     * present now.
     */
    public static void colorizeToolbar(Toolbar toolbar, int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        ColorFilterHelper.colorifyDrawable(toolbar.getNavigationIcon(), color);
        ColorFilterHelper.colorifyDrawable(toolbar.getOverflowIcon(), color);
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            ColorFilterHelper.colorifyDrawable(menu.getItem(i).getIcon(), color);
        }
    }
}
