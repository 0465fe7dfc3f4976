/*
 * Test helpers that work the menu activity's navigation drawer: drawerOpen reads the start-edge
 * drawer of the root DrawerLayout, openDrawer opens it and then hands drawerOpen to
 * AppDriver.idleUntil as its condition, and drawerRow looks up a row of the navigation list by its
 * text.
 */
package com.ralvevex.app397.start;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;

/** The menu shell as a user works it: the drawer and its rows. */
final class Shell {

    private Shell() {
    }

    static boolean drawerOpen(MenuActivity menu) {
        return ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).isDrawerOpen(GravityCompat.START);
    }

    static void openDrawer(MenuActivity menu) throws Exception {
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        AppDriver.idleUntil(5000, () -> drawerOpen(menu));
    }

    /** The drawer row with this title. */
    static View drawerRow(MenuActivity menu, String title) {
        RecyclerView rows = menu.findViewById(R.id.navigation_recycler);
        // Only rows the RecyclerView currently holds as children are searched, so a row not
        // attached at the moment is not found and ends in the AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.item_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }
}
