package com.ralvevex.app397.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the profile screens: the drawer, tabs, list rows. */
final class ProfileDriver {

    private ProfileDriver() {
    }

    /** Starts the app, logs in and waits for the news feed (as AppDriver.openMenu, letting the splash's delay pass). */
    static MenuActivity loggedIn(String email, String password) throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        MenuActivity menu = null;
        for (int k = 0; menu == null && k < 30; k++) {
            menu = (MenuActivity) AppDriver.follow(splash, 1000);
            // a splash done in under 1 s opens the menu after a delay on the looper's clock
            idle(1000);
        }
        AppDriver.logIn(menu, email, password);
        return menu;
    }

    /** Opens the drawer, taps the row with the given name and lets the drawer close. */
    static void drawer(MenuActivity menu, String name) throws Exception {
        DrawerLayout drawer = menu.findViewById(R.id.menu_activity_root);
        // Robolectric draws no frames, so the drawer's slide animations would never end: open and close it at once
        drawer.openDrawer(GravityCompat.START, false);
        idle(100);
        RecyclerView rows = menu.findViewById(R.id.navigation_recycler);
        View row = null;
        for (int k = 0; row == null && k < rows.getAdapter().getItemCount(); k++) {
            rows.scrollToPosition(k);   // the user scrolls down the drawer
            idle(100);
            row = withText(rows, name);
        }
        if (row == null) {
            throw new AssertionError("no drawer row " + name);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        drawer.closeDrawer(GravityCompat.START, false);
        idle(500);
    }

    /** The first view (depth first) under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View found = withText(((ViewGroup) root).getChildAt(k), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment shown in the menu's container. */
    static Fragment shown(MenuActivity menu) {
        menu.getSupportFragmentManager().executePendingTransactions();
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens "My account" from the drawer and waits until the profile and its wish list have arrived. */
    static MyProfileFragment myAccount(MenuActivity menu, int tabs) throws Exception {
        drawer(menu, "My account");
        return profile(menu, tabs);
    }

    /** Waits until my account is shown with its tabs (the wish list's comes last). */
    static MyProfileFragment profile(MenuActivity menu, int tabs) throws Exception {
        AppDriver.idleUntil(10000, () -> shown(menu) instanceof MyProfileFragment && shown(menu).getView() != null
                && tabs(shown(menu)).getTabCount() == tabs);
        return (MyProfileFragment) shown(menu);
    }

    static TabLayout tabs(Fragment fragment) {
        return fragment.getView().findViewById(R.id.tabs);
    }

    /** Taps the tab with this title and returns the list its page shows. */
    static RecyclerView tab(Fragment profile, String title) {
        TabLayout tabs = tabs(profile);
        for (int k = 0; k < tabs.getTabCount(); k++) {
            if (title.contentEquals(tabs.getTabAt(k).getText())) {
                tabs.getTabAt(k).select();
                idle(500);
                ViewPager pager = profile.getView().findViewById(R.id.viewpager);
                Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(k);
                return page.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The list row (the recycler's child) that shows this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) {
            if (withText(list.getChildAt(k), text) != null) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    /** Picks "Delete" in the pop-up menu that a long press has just shown. */
    static void popupDelete() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem delete = popup.getMenu().findItem(R.id.menu_item_delete);
        assertEquals("Delete", delete.getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(delete);
        popup.dismiss();
    }

    /** The texts shown under root, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                texts.add(((TextView) root).getText().toString());
            }
            for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(k)));
            }
        }
        return texts;
    }

    /** Checks the title of the dialog shown last and taps one of its buttons. */
    static void dialogButton(String title, int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, texts(dialog.getWindow().getDecorView()).get(0));
        dialog.getButton(which).performClick();
        idle(100);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A stored item of the stand-in, by table and id. */
    static JsonObject stored(JsonObject db, String table, int id) {
        for (JsonElement item : db.getAsJsonArray(table)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
