/*
 * Robolectric tests of start-up and session handling on a 360 by 800 dp screen: the launch through
 * the splash and its permission prompt, the menu with brand images and a drawer built from the
 * config, a single menu after a refresh during loading, config faults that keep the splash open
 * with a toast, token refresh, a guest sent to log in, and the block screen when the server()
 * fixture is marked unpaid. Each test changes server() state before the step meant to read it, and
 * AppDriver.follow gives the activity started next, or null.
 */
package com.ralvevex.app397.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.BlockScreenActivity;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.activity.splash.SplashActivity;
import com.ralvevex.app397.fragment.account.MyAccountFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.recycler.adapter.drawer.DefaultDrawerAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Start, expired session, block: the launcher, the splash, the app config, the menu, the block screen. */
@Config(qualifiers = "w360dp-h800dp")
public class StartTest extends AppTest {

    @Test
    public void splashStoresConfigDownloadsBrandImagesAndOpensMenuWithDrawer() throws Exception {
        // one unread conversation, as a chat push would have left it: the chat row shows the badge
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("UNREAD_CHATS_PREF", new HashSet<>(Arrays.asList("7"))).commit();
        // The unread set is written before the menu opens; with one id in it, the chat row's badge
        // must read 1.
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.idleUntil(3000, () -> AppDriver.screen(menu) != null);

        assertTrue(AppDriver.screen(menu) instanceof NewsFeedFragment);
        AppBrand brand = menu.appConfigStorage().appBrand();
        // Both brand images must already exist as non-empty local files once the menu is up.
        assertTrue(new File(brand.localImagePath(menu)).length() > 0);
        assertTrue(new File(brand.localWatermark(menu)).length() > 0);
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        assertTrue(drawer.getAdapter() instanceof DefaultDrawerAdapter);   // templateType 0
        Shell.openDrawer(menu);
        List<String> shown = AppDriver.shownTexts(menu);
        // The drawer is opened first so its rows are shown; if a title is missing, the message
        // lists every text that was found.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("News", "Shop", "Booking", "Gallery", "Chat",
                "About us", "My account", "Settings")));
        TextView badge = Shell.drawerRow(menu, "Chat").findViewById(R.id.notification_badge_view);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // A row without unread entries keeps its badge GONE.
        assertEquals(View.GONE, Shell.drawerRow(menu, "Shop").findViewById(R.id.notification_badge_view).getVisibility());
    }

    /** A pull to refresh while the config still loads: the menu opens once. */
    @Test
    public void refreshWhileTheConfigLoadsOpensTheMenuOnce() throws Exception {
        SplashActivity splash = (SplashActivity) AppDriver.launch();
        AppDriver.allowPermissions(splash);
        // onRefresh comes right after the permission grant, so two start-up paths can race; the
        // first follow must find the menu, and the second, given 4000 ms more, must find nothing
        // further started.
        splash.onRefresh();

        assertTrue(AppDriver.follow(splash, 5000) instanceof MenuActivity);
        assertNull(AppDriver.follow(splash, 4000));
    }

    @Test
    public void configWithoutDrawerItemsOrBrandShowsToastAndStaysOnSplash() throws Exception {
        JsonObject config = server().db.getAsJsonObject("appConfig");
        JsonArray items = config.getAsJsonArray("navigationMenuItems");
        // The original items are kept in items so the second case can put them back, which leaves
        // the removed appBrand as that case's only fault.
        config.add("navigationMenuItems", new JsonArray());
        assertToastAndStaysOnSplash("Navigation settings are wrong");

        // a business whose brand isn't set up yet
        AppDriver.closeAll();
        config.add("navigationMenuItems", items);
        config.remove("appBrand");
        assertToastAndStaysOnSplash("The application brand wasn't set up");
    }

    private static void assertToastAndStaysOnSplash(String toast) throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        AppDriver.idleUntil(3000, () -> toast.equals(AppDriver.lastToast()));

        // The assert repeats the wait's condition, so a wait that ends without the toast still
        // fails; no activity may follow within 1500 ms, and the splash must not be finishing.
        assertEquals(toast, AppDriver.lastToast());
        assertNull(AppDriver.follow(splash, 1500));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallGoesThrough() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        // The 3000 ms lifetime applies to the token issued at log-in; the 3100 ms sleep lets it
        // expire, and 60000 ms for later tokens keeps the refreshed one valid for the rest of the
        // test.
        server().accessTokenLifetime = 3000;
        AppDriver.logIn(menu, "anna@example.com", "secret1");
        String expired = menu.getAccountManager().restoreAccessToken();
        Thread.sleep(3100);   // the token from the log-in has expired
        server().accessTokenLifetime = 60000;
        AppDriver.openDrawerItem(menu, "My account");
        AppDriver.idleUntil(5000, () -> AppDriver.shownTexts(menu).contains("Anna Lee"));

        assertTrue(AppDriver.shownTexts(menu).toString(), AppDriver.shownTexts(menu).contains("Anna Lee"));
        assertTrue(AppDriver.screen(menu) instanceof MyProfileFragment);
        assertTrue(menu.getAccountManager().isAccountExist());
        // A changed token with the account still present shows that the token was refreshed rather
        // than the user logged out.
        assertNotEquals(expired, menu.getAccountManager().restoreAccessToken());
    }

    @Test
    public void unauthorizedGuestIsSentToLogIn() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        // There is no log-in here, so the profile request runs as a guest.
        AppDriver.openDrawerItem(menu, "My account");
        // the profile is shown first; its 401 then sends the guest to log in
        AppDriver.idleUntil(8000, () -> AppDriver.screen(menu) instanceof MyAccountFragment);

        assertTrue(String.valueOf(AppDriver.screen(menu)), AppDriver.screen(menu) instanceof MyAccountFragment);
        // The profile fragment, looked up by its tag, must be gone from the fragment manager.
        assertNull(menu.getSupportFragmentManager().findFragmentByTag(MyProfileFragment.TAG));
    }

    @Test
    public void unpaidBackendBlocksFromSplashAndFromMenu() throws Exception {
        server().paid = false;
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        // With the server unpaid from the start, the block screen must follow the splash, which
        // then finishes.
        assertTrue(AppDriver.follow(splash, 5000) instanceof BlockScreenActivity);
        assertTrue(splash.isFinishing());

        server().paid = true;
        MenuActivity menu = AppDriver.openMenu();
        // The server turns unpaid only after the menu is open, so the block must come from the
        // albums request.
        server().paid = false;
        // a later call: the gallery's albums
        AppDriver.openDrawerItem(menu, "Gallery");
        Activity next = AppDriver.follow(menu, 5000);
        assertTrue(String.valueOf(next), next instanceof BlockScreenActivity);
        assertTrue(menu.isFinishing());
        assertTrue(AppDriver.shownTexts(next).toString(), AppDriver.shownTexts(next).size() > 0);
    }
}
