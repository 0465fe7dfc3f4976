/*
 * Runs the app under Robolectric to check device reporting and push handling end to end, reading
 * results from the test server's in-memory database, the shadow NotificationManager or the screen
 * shown. The splash screen's location upload goes through UserLocationService, and push-token
 * registration goes through RegistrationIntentService. Incoming push intents become notifications
 * and unread counts through NotificationListenerService, and the tests also check where a tapped
 * notification leads. Services are never started directly by the tests: startAsAndroid picks the
 * intent the app itself queued and runs it, deliver builds a push intent and runs the listener on
 * it, and tap fires a notification's content intent and follows the MenuActivity it relaunches.
 */
package com.ralvevex.app397.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.UserLocationService;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app397.gcm.NotificationListenerService;
import com.ralvevex.app397.gcm.RegistrationIntentService;
import com.ralvevex.app397.media.Screens;
import com.google.android.gms.iid.InstanceID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Location, push registration, push shown, push tapped. */
public class PushAndLocationTest extends AppTest {

    /**
     * The Robolectric application, fetched again before each test; used for system services and
     * for the queue of services the app asked to start.
     */
    private Application mApp;

    @Before
    public void app() {
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashSendsTheLastKnownLocation() throws Exception {
        // A GPS fix set as the provider's last known location, so the service can read it at once;
        // the asserts compare the stored coordinates with these values to within 1e-9.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7484);
        fix.setLongitude(-73.9857);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // Granting the splash screen's permissions is what makes the app queue
        // UserLocationService; startAsAndroid fails the test if no such intent was queued.
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        ServiceController<UserLocationService> service = startAsAndroid(UserLocationService.class);

        // The upload is asynchronous, so this idles up to 5000 ms until the device record holds a
        // location object; isStoppedBySelf then shows the service ended itself.
        assertTrue(AppDriver.idleUntil(5000, () -> stored() != null && stored().has("location")));
        JsonObject stored = stored().getAsJsonObject("location");
        assertEquals(40.7484, stored.get("latitude").getAsDouble(), 1e-9);
        assertEquals(-73.9857, stored.get("longitude").getAsDouble(), 1e-9);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void deniedLocationStartsNoServiceAndTheAppGoesOn() throws Exception {
        Activity splash = AppDriver.launch();
        // Answers the splash's last permission request with PERMISSION_DENIED for every permission
        // it asked for, so all of them are refused, not only location.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, denied);

        // follow waits up to 30000 ms for the next activity; despite the refusal the app must
        // still reach MenuActivity.
        assertTrue(AppDriver.follow(splash, 30000) instanceof MenuActivity);
        // Drains every queued service intent and fails if any of them names UserLocationService.
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null; ) {
            assertFalse(UserLocationService.class.getName().equals(started.getComponent().getClassName()));
        }
        // Passes when there is no device record or the record has no location; the ternary avoids
        // calling get on a missing record.
        assertNull(stored() == null ? null : stored().get("location"));
    }

    @Test
    public void menuRegistersThePushToken() throws Exception {
        AppDriver.openMenu();
        // Opening the menu is what queues RegistrationIntentService, so the intent must already be
        // waiting here.
        ServiceController<RegistrationIntentService> service = startAsAndroid(RegistrationIntentService.class);

        assertTrue(AppDriver.idleUntil(5000, () -> stored() != null && stored().has("pushToken")));
        // The expected token is asked of InstanceID with the same sender id resource and "GCM"
        // scope, so the test compares against whatever InstanceID yields rather than a fixed
        // string.
        String token = InstanceID.getInstance(mApp).getToken(mApp.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, stored().get("pushToken").getAsString());
        assertEquals(0, stored().get("applicationType").getAsInt());
        assertTrue(AppDriver.idleUntil(5000, () -> shadowOf(service.get()).isStoppedBySelf()));
    }

    @Test
    public void rejectedRegistrationStillEndsTheService() throws Exception {
        AppDriver.openMenu();
        // An empty ANDROID_ID leads to a rejected registration; the service must still stop
        // itself, and the devices object must stay empty.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        ServiceController<RegistrationIntentService> service = startAsAndroid(RegistrationIntentService.class);

        assertTrue(AppDriver.idleUntil(5000, () -> shadowOf(service.get()).isStoppedBySelf()));
        assertEquals(0, server().db.getAsJsonObject("devices").size());
    }

    @Test
    public void pushesShowNotificationsAndAChatPushCountsAsUnread() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.logIn(menu, "anna@example.com", "secret1");

        // deliver takes alternating keys and values as push extras; this type 4 alert is read back
        // below under notification id 4, titled with the app name, while the chat push is read
        // under id 100 with its owner's full name as title.
        deliver("type", "4", "alert", "Your visit is tomorrow at 10:00", "id", "12");
        deliver("type", "11", "chatMessage", "{\"id\":77,\"conversationId\":\"c1\",\"isOwn\":false,\"body\":\"Are you open?\","
                + "\"createdOn\":1736100180000,\"owner\":{\"id\":2,\"firstName\":\"Ben\",\"lastName\":\"Carter\",\"memberType\":\"1\"}}");

        Notification reminder = notifications().getNotification(4);
        assertEquals(menu.getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        assertEquals("Your visit is tomorrow at 10:00", shadowOf(reminder).getContentText().toString());
        Notification chat = notifications().getNotification(100);
        assertEquals("Ben Carter", shadowOf(chat).getContentTitle().toString());
        assertEquals("Are you open?", shadowOf(chat).getContentText().toString());
        // Only the chat push raises the unread counter; the reminder leaves it alone.
        assertEquals(1, menu.getUnreadMessagesConfig().getUnreadCounter());
    }

    @Test
    public void guestChatPushCountsButShowsNothingAndABrokenOneIsDropped() throws Exception {
        MenuActivity menu = AppDriver.openMenu();

        // With nobody logged in, a chat push still counts as unread but posts no notification; the
        // next one, whose payload is not valid JSON, changes neither, so the counter stays at 1.
        deliver("type", "11", "chatMessage", "{\"id\":78,\"conversationId\":\"c1\",\"isOwn\":false,\"body\":\"Hello\","
                + "\"owner\":{\"id\":2,\"firstName\":\"Ben\",\"lastName\":\"Carter\",\"memberType\":\"1\"}}");
        deliver("type", "11", "chatMessage", "{not json");

        assertEquals(0, notifications().size());
        assertEquals(1, menu.getUnreadMessagesConfig().getUnreadCounter());
    }

    @Test
    public void tappingEachPushOpensItsOwnScreenAndABusinessPushThatBusiness() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        AppDriver.logIn(menu, "anna@example.com", "secret1");
        // Both type 10 pushes share notification id 10, so the second replaces the first, and its
        // id 398 names the business whose About page must open; the type 8 push lands under id 8.
        deliver("type", "10", "alert", "We are nearby");
        deliver("type", "10", "alert", "Fresh bread is out of the oven", "id", "398");
        deliver("type", "8", "alert", "A new booking was made for you", "id", "5");

        // the later push first, then the earlier one: each keeps its own screen, and one that replaced another its own data
        assertTrue(tap(menu, notifications().getNotification(8)) instanceof MyProfileFragment);
        Fragment shown = tap(menu, notifications().getNotification(10));

        assertTrue(shown instanceof AboutUsFragment);
        // The business's name appears only once its data has loaded, hence the wait; the push text
        // and the business's description then show on the same page.
        assertTrue(AppDriver.idleUntil(5000, () -> AppDriver.shownTexts(shown.getActivity()).contains("Corner Bakery")));
        assertTrue(AppDriver.shownTexts(shown.getActivity()).contains("Fresh bread is out of the oven"));
        assertTrue(AppDriver.shownTexts(shown.getActivity()).contains("Bread and cakes."));
    }

    @Test
    public void aBusinessPushWithoutAnIdOpensOurOwnAboutPage() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        // A type 10 push without an id falls back to the app's own About page, which must show its
        // description and the push text.
        deliver("type", "10", "alert", "We are nearby");

        Fragment shown = tap(menu, notifications().getNotification(10));

        assertTrue(shown instanceof AboutUsFragment);
        assertTrue(AppDriver.idleUntil(5000,
                () -> AppDriver.shownTexts(shown.getActivity()).contains("A small hair and fitness studio with a shop.")));
        assertTrue(AppDriver.shownTexts(shown.getActivity()).contains("We are nearby"));
    }

    /**
     * The stored device record under AppDriver.DEVICE_ID in the server's devices object; Gson
     * returns null when no record was stored.
     */
    private JsonObject stored() {
        return server().db.getAsJsonObject("devices").getAsJsonObject(AppDriver.DEVICE_ID);
    }

    /**
     * Shadow of the system NotificationManager, used to read posted notifications by id and to
     * count them.
     */
    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Starts the service the app asked Android for, as Android does. */
    private <T extends Service> ServiceController<T> startAsAndroid(Class<T> cls) {
        // Drains the whole queue and keeps the last matching intent, so every other queued intent
        // is discarded along the way.
        Intent asked = null;
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null; ) {
            if (cls.getName().equals(started.getComponent().getClassName())) {
                asked = started;
            }
        }
        assertTrue(cls.getSimpleName() + " was not started", asked != null);
        // create followed by startCommand with flags 0 and start id 1 runs the service the way the
        // system runs a started service.
        return Robolectric.buildService(cls, asked).create().startCommand(0, 1);
    }

    /** Hands a push message to the app's listener service, as the push client does. */
    private void deliver(String... keysAndValues) throws Exception {
        // The C2DM receive action with a from extra is the shape the listener service receives;
        // every following pair becomes a string extra, so the arguments must come in key and value
        // pairs.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "000000000000");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A fresh service is created, started and destroyed for each message; the 100 ms idle,
        // whose condition never holds, lets posted work such as notifications settle.
        Robolectric.buildService(NotificationListenerService.class, message).create().startCommand(0, 1).destroy();
        AppDriver.idleUntil(100, () -> false);
    }

    /** Taps the notification: its intent starts the menu again, which shows the screen the push names. */
    private Fragment tap(MenuActivity menu, Notification notification) throws Exception {
        // Sending the content PendingIntent starts MenuActivity again; follow waits up to 5000 ms
        // for it, and Screens.settle lets pending fragment work finish before the top screen is
        // read.
        notification.contentIntent.send();
        MenuActivity opened = (MenuActivity) AppDriver.follow(menu, 5000);
        Screens.settle();
        return AppDriver.screen(opened);
    }
}
