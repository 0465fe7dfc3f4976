package com.ralvevex.app397.start;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The menu shell as a user works it: the drawer, its rows, the screen in the fragment container. */
final class Shell {

    private Shell() {
    }

    /**
     * AppDriver.idleUntil, with the menu's drawer moved on each frame as drawing would (the drawer slides in
     * View.computeScroll, which only a draw pass calls, and Robolectric draws nothing).
     */
    static boolean settle(MenuActivity menu, long timeoutMs, Callable<Boolean> condition) throws Exception {
        return AppDriver.idleUntil(timeoutMs, () -> {
            if (!menu.isDestroyed()) {
                menu.findViewById(R.id.menu_activity_root).computeScroll();
            }
            return condition.call();
        });
    }

    static Fragment screen(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static boolean drawerOpen(MenuActivity menu) {
        return ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).isDrawerOpen(GravityCompat.START);
    }

    static void openDrawer(MenuActivity menu) throws Exception {
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        settle(menu, 5000, () -> drawerOpen(menu));
    }

    /** Opens the drawer and taps the row with this title; waits until the screen of that row is shown. */
    static Fragment tapDrawerItem(MenuActivity menu, String title, Class<? extends Fragment> expected) throws Exception {
        openDrawer(menu);
        drawerRow(menu, title).performClick();
        settle(menu, 8000, () -> expected.isInstance(screen(menu)) && !drawerOpen(menu));
        return screen(menu);
    }

    /** The drawer row with this title. */
    static View drawerRow(MenuActivity menu, String title) {
        RecyclerView rows = menu.findViewById(R.id.navigation_recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.item_text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Taps the view under root that shows this text. */
    static void tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    tapText(((ViewGroup) root).getChildAt(i), text);
                    return;
                } catch (AssertionError notHere) {
                    // look on
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Re-creates the menu from its saved state as Android does after it stopped the app's process in the background:
     * the state is saved, the activity destroyed, then whileGone runs (what the process loses) and a new activity is
     * created from the saved state.
     */
    @SuppressWarnings("unchecked")
    static MenuActivity recreate(MenuActivity menu, Runnable whileGone) throws Exception {
        Field field = AppDriver.class.getDeclaredField("STARTED");
        field.setAccessible(true);
        List<ActivityController<? extends Activity>> started = (List<ActivityController<? extends Activity>>) field.get(null);
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == menu) {
                Bundle saved = new Bundle();
                controller.pause().saveInstanceState(saved).stop().destroy();
                whileGone.run();
                ActivityController<MenuActivity> created =
                        Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup(saved);
                started.add(created);
                return created.get();
            }
        }
        throw new AssertionError("not started by the driver");
    }
}
