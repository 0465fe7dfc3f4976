/*
 * Robolectric tests on a 360 by 800 dp screen that drive the menu activity through AppDriver
 * against the server() fixture from AppTest. They cover drawer navigation and how back presses
 * treat an open drawer, a cart that survives re-creation and its cart icon, a locale taken from
 * stored guest settings or from the logged-in account, and the share and rate prompts whose state
 * MarketingPopupConfig keeps. addToCart sets up the cart test: it fetches a product through the
 * activity's request manager and hands it to MyCartManager.
 */
package com.ralvevex.app397.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app397.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app397.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app397.fragment.booking.BookingFragment;
import com.ralvevex.app397.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.gallery.albums.GalleryAlbumsFragment;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app397.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app397.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.tool.MyCartManager;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Shell, language, cart across re-creation, share and rate prompts. */
@Config(qualifiers = "w360dp-h800dp")
public class ShellTest extends AppTest {

    @Test
    public void drawerItemsOpenTheirScreensBackClosesDrawerThenPops() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.logIn(menu, "anna@example.com", "secret1");
        // titles and screens are parallel arrays: titles[i] is a drawer row and screens[i] the
        // fragment class it must open; the test expects each of the eight opens to add one
        // back-stack entry.
        String[] titles = {"Shop", "Booking", "Gallery", "Chat", "About us", "My account", "Settings", "News"};
        Class<?>[] screens = {ShopCategoriesFragment.class, BookingFragment.class, GalleryAlbumsFragment.class,
                ChatHistoryFragment.class, AboutUsFragment.class, MyProfileFragment.class, MySettingsFragment.class,
                NewsFeedFragment.class};
        for (int i = 0; i < titles.length; i++) {
            Fragment shown = AppDriver.openDrawerItem(menu, titles[i]);
            assertTrue(titles[i] + " opened " + shown, screens[i].isInstance(shown));
        }
        int depth = menu.getSupportFragmentManager().getBackStackEntryCount();
        assertEquals(8, depth);

        // With the drawer open, the first back press must only shut the drawer and leave News on
        // top; only the second press pops the stack, to Settings, one entry shallower.
        Shell.openDrawer(menu);
        menu.onBackPressed();
        AppDriver.idleUntil(3000, () -> !Shell.drawerOpen(menu));
        assertFalse(Shell.drawerOpen(menu));
        assertTrue(AppDriver.screen(menu) instanceof NewsFeedFragment);
        menu.onBackPressed();
        AppDriver.idleUntil(3000, () -> AppDriver.screen(menu) instanceof MySettingsFragment);
        assertTrue(AppDriver.screen(menu) instanceof MySettingsFragment);
        assertEquals(depth - 1, menu.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void cartSurvivesRecreationAndItsIconOpensTheCart() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        // There is no cart icon before anything is added; the icon is expected only once the cart
        // holds something.
        assertNull(menu.findViewById(R.id.cart_icon));
        addToCart(menu, 1);

        // Android stops the process in the background: the in-memory cart goes with it
        MenuActivity again = AppDriver.recreate(menu, () -> menu.getMyCartManager().clear());
        // The old manager was cleared before re-creation, so the quantity of 1 seen here cannot
        // come from that in-memory cart.
        assertEquals(1, again.getMyCartManager().totalQuantity());
        AppDriver.idleUntil(2000, () -> again.findViewById(R.id.cart_icon) != null);
        again.findViewById(R.id.cart_icon).performClick();
        AppDriver.idleUntil(3000, () -> AppDriver.screen(again) instanceof MyCartFragment);
        assertTrue(AppDriver.screen(again) instanceof MyCartFragment);
        assertTrue(AppDriver.shownTexts(again).contains("Linen shirt"));
    }

    @Test
    public void languageComesFromAccountElseFromStoredGuestSettings() throws Exception {
        AccountSettings guest = new AccountSettings();
        guest.setLanguageId(2);
        new AccountSettingsRepository().add(guest);
        MenuActivity menu = AppDriver.openMenu();
        // Both the JVM default locale and the activity's resource configuration are checked; the
        // asserts tie the guest language id 2 to es here and the account's id 3 to de below.
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", menu.getResources().getConfiguration().locale.getLanguage());

        // The first user on the server gets language 3 before log-in; after re-creation the
        // account's value must win over the guest record, which is still stored with id 2.
        server().db.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("settings").addProperty("language", 3);
        AppDriver.logIn(menu, "anna@example.com", "secret1");
        MenuActivity again = AppDriver.recreate(menu, () -> { });
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", again.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void sharePromptByForegroundTimeRatePromptByCounterAnswersStored() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        MarketingPopupConfig config = menu.getMarketingPopupConfig();
        assertNull(ShadowDialog.getLatestDialog());
        // ten minutes in the foreground, as BaseActivity.onPause adds them up
        config.increaseTillShareDuration(10 * 60 * 1000L);
        // The share dialog is read only after re-creating the activity with 600000 ms (10 * 60 *
        // 1000) recorded, so the prompt is expected from the new activity's start-up.
        menu = AppDriver.recreate(menu, () -> { });
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing());
        AppDriver.tap(AppDriver.withText(share.getWindow().getDecorView(), menu.getString(R.string.SHARE_DIALOG_OK)));
        assertTrue(config.isShared());
        // Accepting marks the config shared and must start a chooser whose wrapped intent carries
        // some text to share.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).length() > 0);

        // the rate prompt comes with the third counted action (purchase, booking, post)
        menu.getNavigationController().attemptShowRateDialog();
        // The latest dialog is still the share dialog after the second call, so no new dialog has
        // been made yet; the third call must create one that is showing.
        menu.getNavigationController().attemptShowRateDialog();
        assertTrue(ShadowDialog.getLatestDialog() == share);
        menu.getNavigationController().attemptShowRateDialog();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate != share && rate.isShowing());
        AppDriver.tap(AppDriver.withText(rate.getWindow().getDecorView(), menu.getString(R.string.RATE_DIALOG_CANCEL)));
        // Cancel leaves the counter not reached; the test then makes three more calls and taps OK
        // on whatever dialog is latest, expecting the prompt to be back.
        assertFalse(config.isCounterForRateReached());
        for (int i = 0; i < 3; i++) {
            menu.getNavigationController().attemptShowRateDialog();
        }
        rate = ShadowDialog.getLatestDialog();
        AppDriver.tap(AppDriver.withText(rate.getWindow().getDecorView(), menu.getString(R.string.RATE_DIALOG_OK)));
        assertTrue(config.isRated());
        // Rating must set isRated and start an activity whose data URI contains the app's package
        // name.
        assertTrue(shadowOf(menu).getNextStartedActivity().getData().toString().contains(menu.getPackageName()));
    }

    private static void addToCart(MenuActivity menu, int productId) throws Exception {
        // A one-element array lets the anonymous subscriber hand back its result, since inner
        // classes may capture only effectively final locals.
        final ShopProductModel[] product = new ShopProductModel[1];
        menu.getRequestManager().getProductInfo(productId, new ResponseSubscriber<ShopProductModel>() {
            @Override
            public void onSuccess(ShopProductModel response) {
                product[0] = response;
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                // Any error callback becomes an AssertionError carrying the server message instead
                // of leaving product[0] null.
                throw new AssertionError(errorMsg);
            }
        });
        AppDriver.idleUntil(5000, () -> product[0] != null);
        MyCartManager.onProductAddedToCart(menu, product[0]);
    }
}
