/*
 * Tests of the logged-in user's own account and its tabs, and of another user's profile reached
 * from the feed, all run against the server's JSON tables. Most tests open the menu logged in and
 * open "My account" through ProfileDriver with the tab count they expect. They then pick a tab's
 * list by its title and act on rows found by their text. Each checks both what the screen shows
 * and what the server stored in "purchases", "bookings" or "wishes". Some tests change stored data
 * or app settings before the menu opens, so the first load already reflects the change. One stops
 * the server to cover a request that fails.
 */
package com.ralvevex.app397.profile;

import static com.ralvevex.app397.AppDriver.lastToast;
import static com.ralvevex.app397.AppDriver.screen;
import static com.ralvevex.app397.AppDriver.texts;
import static com.ralvevex.app397.AppDriver.withText;
import static com.ralvevex.app397.profile.ProfileDriver.idle;
import static com.ralvevex.app397.profile.ProfileDriver.row;
import static com.ralvevex.app397.profile.ProfileDriver.stored;
import static com.ralvevex.app397.profile.ProfileDriver.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app397.fragment.history.myappointmentinfo.MyAppointmentInfoFragment;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app397.fragment.profile.userprofile.UserProfileFragment;
import com.ralvevex.app397.fragment.shop.productlist.ProductListFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** My account and its tabs (purchases, bookings, wishes), another user's profile. */
public class ProfileTest extends AppTest {

    /**
     * Login used by most tests; its password is passed alongside at each call.
     */
    private static final String ANNA = "anna@example.com";

    // ---- my account

    @Test
    public void myAccountShowsMeAndTabsFilledFromServer() throws Exception {
        // The post is owned by account 1 and added before login, so the first "My posts" load
        // contains it.
        server().db.getAsJsonArray("feeds").add(new JsonParser().parse("{\"id\": 4, \"text\": \"My first post\", "
                + "\"ownerType\": 1, \"ownerId\": 1, \"isFixed\": false, \"createdOn\": 1736200000000, \"attachments\": []}"));
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        // With prices shown there are four tabs: My posts, Purchases, Bookings and Wishes.
        MyProfileFragment profile = ProfileDriver.myAccount(menu, 4);

        assertTrue(texts(profile.getView()).contains("Anna Lee"));
        assertEquals("My account", menu.getTitle().toString());
        assertTrue(texts(tab(profile, "My posts")).contains("My first post"));
        // Purchase 1 is shown with its id, its status "Delivered" and its total.
        assertTrue(texts(tab(profile, "Purchases")).containsAll(Arrays.asList("ID: 1", "Delivered", "Total $45.00")));
        // getChildCount counts attached rows, so both stored bookings are on screen.
        assertEquals(2, tab(profile, "Bookings").getChildCount());
        assertTrue(texts(tab(profile, "Wishes")).contains("Cotton shirt"));
    }

    @Test
    public void bookingNotificationOpensBookingsTabWhenPurchasesTabIsHidden() throws Exception {
        // Set before any screen loads, so the settings the app receives hide prices, and with them
        // the Purchases tab.
        settings().addProperty("isPricesHidden", true);
        AppDriver.openMenuAs(ANNA, "secret1");
        // Closes what the login opened, so the notification's Intent starts a fresh menu activity.
        AppDriver.closeAll();
        // the user taps a "booking reminder" notification: the app starts the menu with its extras
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtras(MenuActivity.createNotificationExtras(4, "Your appointment is tomorrow", null));
        MenuActivity menu = AppDriver.show(MenuActivity.class, tap);
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof MyProfileFragment
                && ProfileDriver.tabs(screen(menu)).getTabCount() == 3);
        Fragment profile = screen(menu);

        // With Purchases hidden, Bookings moves to index 1, and the pager shows that index. The
        // notification therefore picks the tab where it now sits, not a fixed position.
        assertEquals("Bookings", ProfileDriver.tabs(profile).getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager) profile.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    // ---- my purchases

    @Test
    public void purchaseOpensItsProductsAndFinishedOneIsDeleted() throws Exception {
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        MyProfileFragment profile = ProfileDriver.myAccount(menu, 4);
        row(tab(profile, "Purchases"), "ID: 1").performClick();
        // Waiting for "Gift card" makes sure the product list has loaded its items, not just
        // appeared.
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof ProductListFragment
                && texts(screen(menu).getView()).contains("Gift card"));

        // The product list's title is the purchase's total.
        assertEquals("$45.00", menu.getTitle().toString());
        assertTrue(texts(screen(menu).getView()).contains("Cotton shirt"));

        menu.onBackPressed();
        // Back navigation re-creates the account screen, so the test waits for its four tabs again
        // and uses the new list.
        MyProfileFragment again = ProfileDriver.profile(menu, 4);
        RecyclerView purchases = tab(again, "Purchases");
        row(purchases, "ID: 1").performLongClick();
        ProfileDriver.popupDelete();
        // A deleted purchase leaves the list, but the server keeps the row and only flags it as
        // hidden.
        AppDriver.idleUntil(10000, () -> purchases.getAdapter().getItemCount() == 0);

        assertEquals(0, purchases.getAdapter().getItemCount());
        assertTrue(stored(server().db, "purchases", 1).get("hidden").getAsBoolean());
    }

    @Test
    public void longPressOnPurchaseInProgressOffersNoDelete() throws Exception {
        // Status 1 is set before the menu opens, so purchase 1 loads as "In progress".
        stored(server().db, "purchases", 1).addProperty("status", 1);
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        RecyclerView purchases = tab(ProfileDriver.myAccount(menu, 4), "Purchases");
        View row = row(purchases, "In progress");
        // The long press is consumed, yet it shows no pop-up, stays on the account screen and
        // stores no hidden flag.
        assertTrue(row.performLongClick());
        idle(500);

        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        assertTrue(screen(menu) instanceof MyProfileFragment);
        assertFalse(stored(server().db, "purchases", 1).has("hidden"));
    }

    // ---- my bookings

    @Test
    public void bookingOpensDeclinesComingOneAndDeletesPastOne() throws Exception {
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        RecyclerView bookings = tab(ProfileDriver.myAccount(menu, 4), "Bookings");
        // The bookings row showing "2" belongs to stored booking 2, as the later checks of the
        // server data show.
        row(bookings, "2").performClick();
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof MyAppointmentInfoFragment);
        List<String> info = texts(screen(menu).getView());
        // Passing the texts as the message prints everything shown if the check fails.
        assertTrue(info.toString(), info.containsAll(Arrays.asList("Maria Lopez", "Haircut", "Short on the sides", "$20.0", "Decline")));

        menu.onBackPressed();
        RecyclerView list = tab(ProfileDriver.profile(menu, 4), "Bookings");
        // Declining from the list asks for confirmation. After the server confirms, a second
        // dialog offers to remove the event from the calendar, which is refused here.
        withText(row(list, "2"), "Decline").performClick();
        ProfileDriver.dialogButton("Would you like to decline this appointment?", DialogInterface.BUTTON_POSITIVE);
        AppDriver.idleUntil(10000, () -> "The appointment was declined".equals(lastToast()));
        ProfileDriver.dialogButton("Open the calendar to remove this appointment?", DialogInterface.BUTTON_NEGATIVE);

        // Stored status goes from 0 to 1, and the row's label changes to "Canceled".
        assertEquals(1, stored(server().db, "bookings", 2).get("status").getAsInt());
        assertTrue(texts(row(list, "2")).contains("Canceled"));

        row(list, "1").performLongClick();
        ProfileDriver.popupDelete();
        // Deleting past booking 1 leaves one row and only flags the stored booking as hidden.
        AppDriver.idleUntil(10000, () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(stored(server().db, "bookings", 1).get("hidden").getAsBoolean());
    }

    @Test
    public void bookingInsideCancellationWindowIsNotDeclined() throws Exception {
        // booking is the server's own JSON object, so the later read of its status sees any change
        // the server makes.
        JsonObject booking = stored(server().db, "bookings", 2);
        // Starts 3600000 ms (one hour) from now and ends 5400000 ms (ninety minutes) from now,
        // inside the two-hour limit that the hint names.
        booking.addProperty("startTime", System.currentTimeMillis() + 3600000L);
        booking.addProperty("endTime", System.currentTimeMillis() + 5400000L);
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        RecyclerView bookings = tab(ProfileDriver.myAccount(menu, 4), "Bookings");

        // in the list: a hint, no request
        withText(row(bookings, "2"), "Decline").performClick();
        // In the list the refusal is local: only a hint is shown, with no request sent.
        idle(500);
        assertEquals("An appointment can only be declined up to 2 hours before it starts", lastToast());

        // on the booking's own screen the server refuses, and the button can be tapped again
        row(bookings, "2").performClick();
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof MyAppointmentInfoFragment);
        View decline = screen(menu).getView().findViewById(R.id.decline_button);
        // The booking's own screen does send the request; the server answers with an error, the
        // button stays enabled, and the stored status stays 0.
        decline.performClick();
        AppDriver.idleUntil(10000, () -> "The booking time has passed".equals(lastToast()));

        assertEquals("The booking time has passed", lastToast());
        assertTrue(decline.isEnabled());
        assertEquals(0, booking.get("status").getAsInt());
    }

    // ---- wish list

    @Test
    public void wishIsRemovedFromTheList() throws Exception {
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        RecyclerView wishes = tab(ProfileDriver.myAccount(menu, 4), "Wishes");
        // The wish_list view inside the row toggles the wish; tapping it on a listed product
        // removes it.
        row(wishes, "Cotton shirt").findViewById(R.id.wish_list).performClick();
        AppDriver.idleUntil(10000, () -> wishes.getAdapter().getItemCount() == 0);

        assertEquals("The product was removed from your wishes", lastToast());
        assertEquals(0, wishes.getAdapter().getItemCount());
        // The server's "wishes" table is emptied along with the list.
        assertEquals(0, server().db.getAsJsonArray("wishes").size());
    }

    @Test
    public void wishStaysWhenTheNetworkIsLost() throws Exception {
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        RecyclerView wishes = tab(ProfileDriver.myAccount(menu, 4), "Wishes");
        // Stopped after the tabs have loaded, so only the removal request fails; the server's data
        // can still be read afterwards.
        stopServer();
        row(wishes, "Cotton shirt").findViewById(R.id.wish_list).performClick();
        AppDriver.idleUntil(10000, () -> "No network connection".equals(lastToast()));

        assertEquals("No network connection", lastToast());
        // After the failed request the row stays listed and the stored wish stays.
        assertEquals(1, wishes.getAdapter().getItemCount());
        assertEquals(1, server().db.getAsJsonArray("wishes").size());
    }

    // ---- another user's profile

    @Test
    public void authorsProfileShowsPostsAndOpensOurChat() throws Exception {
        MenuActivity menu = AppDriver.openMenuAs(ANNA, "secret1");
        UserProfileFragment profile = openBensProfile(menu);
        List<String> shownTexts = texts(profile.getView());

        // The profile's title is its owner's name, and it lists that user's post.
        assertEquals("Ben Carter", menu.getTitle().toString());
        assertTrue(shownTexts.toString(), shownTexts.containsAll(Arrays.asList("Ben Carter", "Great haircut today")));

        // "Message" opens the conversation the two accounts already share, with its earlier
        // message.
        withText(profile.getView(), "Message").performClick();
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof ChatRoomFragment
                && texts(screen(menu).getView()).contains("See you tomorrow"));
        assertEquals("Ben Carter", menu.getTitle().toString());
        assertTrue(texts(screen(menu).getView()).contains("See you tomorrow"));
    }

    @Test
    public void sendMessageWithoutConversationOpensNewChatWithTheUser() throws Exception {
        // A different account that shares no conversation with the post's author.
        MenuActivity menu = AppDriver.openMenuAs("cara@example.com", "secret3");
        UserProfileFragment profile = openBensProfile(menu);
        withText(profile.getView(), "Message").performClick();
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof ChatRoomFragment);

        assertTrue(screen(menu) instanceof ChatRoomFragment);
        assertEquals("Ben Carter", menu.getTitle().toString());
        // The new chat is titled with the author's name but lacks the other conversation's
        // message.
        assertFalse(texts(screen(menu).getView()).contains("See you tomorrow"));
    }

    /** In the news feed, scrolls to Ben's post and taps his name. */
    private static UserProfileFragment openBensProfile(MenuActivity menu) throws Exception {
        // The menu opens on the news feed, so the current screen's recycler is the feed.
        RecyclerView feed = screen(menu).getView().findViewById(R.id.recycler);
        View post = null;
        // Scrolls one position at a time, because row only checks attached rows; the loop stops at
        // the first row with the post's text.
        for (int k = 0; post == null && k < feed.getAdapter().getItemCount(); k++) {
            feed.scrollToPosition(k);
            idle(100);
            post = row(feed, "Great haircut today");
        }
        // Tapping the author's name inside the post opens that author's profile.
        withText(post, "Ben Carter").performClick();
        AppDriver.idleUntil(10000, () -> screen(menu) instanceof UserProfileFragment
                && withText(screen(menu).getView(), "Great haircut today") != null);
        return (UserProfileFragment) screen(menu);
    }

    private JsonObject settings() {
        // The app's settings sit under "appConfig" in the server's data; edits here affect only
        // what later loads receive.
        return server().db.getAsJsonObject("appConfig").getAsJsonObject("settings");
    }
}
