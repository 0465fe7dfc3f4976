/*
 * Tests the About us screen and the map of all businesses against data from the test server. The
 * About us test checks the shown texts, timetable and map marker, survives a refresh, and follows
 * each contact into the intent it starts, answering the call permission by hand. The map tests
 * collect markers from the Google Maps fragment and read their info windows. They use them to open
 * a business's own about page, or to show that a business without locations adds no marker. The
 * helpers get a GoogleMap by idling the main looper after getMapAsync.
 */
package com.ralvevex.app397.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonParser;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.about.allbusinessesmap.AllBusinessesMapFragment;
import com.ralvevex.app397.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app397.view.ScrollableMapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** About us, and all businesses on the map. */
public class AboutTest extends AppTest {

    @Test
    public void readAboutUsAndUseItsContacts() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        Fragment about = AppDriver.openDrawerItem(menu, "About us");
        assertTrue(about instanceof AboutUsFragment);
        assertTrue(Screens.waitForText(menu, "A small hair and fitness studio with a shop."));
        assertTrue(AppDriver.shownTexts(menu).containsAll(java.util.Arrays.asList("hello@demo-studio.example", "+15550100",
                "1 Market St, Springfield", menu.getString(R.string.SUN), "Terms of use")));
        assertEquals(6, ((android.view.ViewGroup) about.getView().findViewById(R.id.time_table)).getChildCount());
        assertEquals(1, map(about).markers().size());
        // a pull to refresh loads the details again; the map keeps one marker a location
        ((AboutUsFragment) about).onRefresh();
        SwipeRefreshLayout refresh = about.getView().findViewById(R.id.swipe_refresh);
        assertTrue(AppDriver.idleUntil(5000, () -> !refresh.isRefreshing()));
        assertEquals(1, map(about).markers().size());

        AppDriver.tap(AppDriver.withText(about.getView(), "hello@demo-studio.example"));
        // Each contact tap starts an activity recorded on the application shadow, read back by
        // nextStarted; the email starts a mailto intent.
        assertEquals("mailto:hello@demo-studio.example", nextStarted().getDataString());
        AppDriver.tap(AppDriver.withText(about.getView(), "1 Market St, Springfield"));
        // Only the geo scheme and the start of the latitude are checked, so the rest of the
        // coordinate text is not pinned down.
        assertTrue(nextStarted().getDataString().startsWith("geo:40.748"));
        AppDriver.tap(AppDriver.withText(about.getView(), "+15550100"));
        // Tapping the number asks for the call permission first, and the ACTION_CALL intent
        // appears only after it is granted.
        answerCallPermission(menu, about, PackageManager.PERMISSION_GRANTED);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100", call.getDataString());

        // The options menu is rebuilt and settled before its share button is looked up in the
        // activity.
        menu.invalidateOptionsMenu();
        Screens.settle();
        menu.findViewById(R.id.share_app_button).performClick();
        // The share button starts a chooser whose wrapped EXTRA_INTENT carries the app text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Get the Demo Studio app: https://demo-studio.example/app", share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing the app also marks the marketing popup config as shared.
        assertTrue(menu.getMarketingPopupConfig().isShared());
    }

    @Test
    public void aRefusedCallPermissionOnlyExplains() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        Fragment about = AppDriver.openDrawerItem(menu, "About us");
        Screens.waitForText(menu, "+15550100");

        AppDriver.tap(AppDriver.withText(about.getView(), "+15550100"));
        answerCallPermission(menu, about, PackageManager.PERMISSION_DENIED);

        // When the permission is denied, no activity is started and the toast explains why the
        // phone permission is needed.
        assertNull(nextStarted());
        assertEquals(menu.getString(R.string.PERMISSION_PHONE), AppDriver.lastToast());
    }

    @Test
    public void allBusinessesOnTheMapLeadToTheirAboutPage() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        Fragment about = AppDriver.openDrawerItem(menu, "About us");
        Screens.waitForText(menu, menu.getString(R.string.SEE_BUSINESSES_NEARBY));
        AppDriver.tap(AppDriver.withText(about.getView(), menu.getString(R.string.SEE_BUSINESSES_NEARBY)));
        Screens.settle();
        // The nearby-businesses link replaces the screen with the all-businesses map fragment.
        AllBusinessesMapFragment businesses = (AllBusinessesMapFragment) AppDriver.screen(menu);

        // The map is a child fragment whose markers arrive later, so the wait covers both the
        // fragment existing and exactly two markers.
        assertTrue(AppDriver.idleUntil(5000, () -> businessesMap(businesses) != null && businessesMap(businesses).markers().size() == 2));
        java.util.Map<String, Marker> byName = new java.util.HashMap<>();
        for (Marker marker : businessesMap(businesses).markers()) {
            // The screen builds each marker's info window, and its name text is used as the key
            // for that marker.
            View window = businesses.getInfoWindow(marker);
            byName.put(((TextView) window.findViewById(R.id.name)).getText().toString(), marker);
            if ("Corner Bakery".equals(((TextView) window.findViewById(R.id.name)).getText().toString())) {
                assertEquals("7 Baker St, Springfield", ((TextView) window.findViewById(R.id.address)).getText().toString());
            }
        }
        assertTrue(byName.keySet().containsAll(java.util.Arrays.asList("Demo Studio", "Corner Bakery")));

        // Clicking an info window is done by calling the handler directly, which opens that
        // business's about page.
        businesses.onInfoWindowClick(byName.get("Corner Bakery"));
        Screens.settle();
        Fragment bakery = AppDriver.screen(menu);
        assertTrue(bakery instanceof AboutUsFragment);
        assertTrue(Screens.waitForText(menu, "Bread and cakes."));
        assertTrue(AppDriver.shownTexts(menu).contains("Corner Bakery"));
        // That business's own page shows a single location marker.
        assertEquals(1, map(bakery).markers().size());
    }

    @Test
    public void aBusinessWithoutLocationsGetsNoMarker() throws Exception {
        // A third business with an empty location list is added, yet the marker count stays at
        // two.
        server().db.getAsJsonArray("otherApps").add(new JsonParser().parse(
                "{\"id\":399,\"name\":\"Mobile Barber\",\"locations\":[]}").getAsJsonObject());
        MenuActivity menu = AppDriver.openMenu();
        Fragment about = AppDriver.openDrawerItem(menu, "About us");
        Screens.waitForText(menu, menu.getString(R.string.SEE_BUSINESSES_NEARBY));
        AppDriver.tap(AppDriver.withText(about.getView(), menu.getString(R.string.SEE_BUSINESSES_NEARBY)));
        Screens.settle();
        AllBusinessesMapFragment businesses = (AllBusinessesMapFragment) AppDriver.screen(menu);

        assertTrue(AppDriver.idleUntil(5000, () -> businessesMap(businesses) != null && businessesMap(businesses).markers().size() == 2));
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent it returns, so each call reads the next one,
        // and null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Answers the phone permission request that the about page made, as the user does. */
    private static void answerCallPermission(MenuActivity menu, Fragment about, int answer) {
        // Granting happens before the result is delivered, so any permission check the app makes
        // afterwards sees it granted.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        // the system's permission dialog is another app's screen
        shadowOf(menu).clearNextStartedActivities();
        // The recorded request code is masked to its low 16 bits, the code the fragment asked
        // with, because the support library puts the fragment's index in the upper bits when it
        // requests through the activity.
        about.onRequestPermissionsResult(shadowOf(menu).getLastRequestedPermission().requestCode & 0xffff,
                new String[] {Manifest.permission.CALL_PHONE}, new int[] {answer});
        // Settling lets the call intent or the toast appear before the caller looks for it.
        Screens.settle();
    }

    /**
     * The about page holds a ScrollableMapView in its layout, while the businesses screen holds a
     * SupportMapFragment.
     */
    private static GoogleMap map(Fragment about) {
        return mapOf(about.getView().findViewById(R.id.map));
    }

    private static GoogleMap businessesMap(AllBusinessesMapFragment businesses) {
        Fragment map = businesses.getChildFragmentManager().findFragmentById(R.id.map);
        // Returns null until the child map fragment is added; callers poll with idleUntil.
        return map == null ? null : mapOf(map);
    }

    /** The map that the view or fragment hands to the app. */
    private static GoogleMap mapOf(Object holder) {
        // getMapAsync delivers the map through a callback. The array captures it, and idling the
        // main looper lets the callback run, so null comes back if it has not.
        GoogleMap[] map = new GoogleMap[1];
        if (holder instanceof ScrollableMapView) {
            ((ScrollableMapView) holder).getMapAsync(m -> map[0] = m);
        } else {
            ((SupportMapFragment) holder).getMapAsync(m -> map[0] = m);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return map[0];
    }
}
