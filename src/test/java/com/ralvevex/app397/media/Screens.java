package com.ralvevex.app397.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

import java.time.Duration;

/** Driver steps of the gallery, about, media and push tests, on top of AppDriver. */
public final class Screens {

    private Screens() {
    }

    /** Lets pending animations and delayed steps of the screen run (the looper's clock moves on). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Opens the drawer, scrolls to the row with the given name and taps it, as a user does. */
    public static Fragment openDrawerItem(MenuActivity menu, String name) throws Exception {
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.menu_activity_root);
        // Robolectric draws no frames, so a sliding drawer would never settle: open and close it at once
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) menu.findViewById(R.id.navigation_recycler);
        View row = null;
        for (int k = 0; row == null && k < rows.getAdapter().getItemCount(); k++) {
            rows.scrollToPosition(k);
            shadowOf(Looper.getMainLooper()).idle();
            row = find(rows, name);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        settle();
        return shown(menu);
    }

    /** The screen in the menu's fragment container. */
    public static Fragment shown(MenuActivity menu) {
        menu.getSupportFragmentManager().executePendingTransactions();
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the clickable view that shows the text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible text view under root that shows the text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity's window shows the text. */
    public static boolean waitForText(Activity activity, String text) throws Exception {
        return AppDriver.idleUntil(8000, () -> AppDriver.shownTexts(activity).contains(text));
    }
}
