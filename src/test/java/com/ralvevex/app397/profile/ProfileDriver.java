package com.ralvevex.app397.profile;

import static com.ralvevex.app397.AppDriver.screen;
import static com.ralvevex.app397.AppDriver.texts;
import static com.ralvevex.app397.AppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** What a user does on the profile screens: tabs, list rows, pop-up menus and dialogs. */
final class ProfileDriver {

    private ProfileDriver() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens "My account" from the drawer and waits until the profile and its wish list have arrived. */
    static MyProfileFragment myAccount(MenuActivity menu, int tabs) throws Exception {
        AppDriver.openDrawerItem(menu, "My account");
        return profile(menu, tabs);
    }

    /** Waits until my account is shown with its tabs (the wish list's comes last). */
    static MyProfileFragment profile(MenuActivity menu, int tabs) throws Exception {
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof MyProfileFragment && screen(menu).getView() != null
                && tabs(screen(menu)).getTabCount() == tabs);
        return (MyProfileFragment) screen(menu);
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

    /** Checks the title of the dialog shown last and taps one of its buttons. */
    static void dialogButton(String title, int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, texts(dialog.getWindow().getDecorView()).get(0));
        dialog.getButton(which).performClick();
        idle(100);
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
