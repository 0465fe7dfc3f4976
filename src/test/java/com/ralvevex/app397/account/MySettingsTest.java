/*
 * Tests of the Settings screen for a guest and for a logged-in user. openSettings opens the drawer
 * item and waits for the loaded page. changeAndSave turns notifications off, picks language
 * position 3 and currency position 1, saves and waits for the tick. assertGermanEuroQuiet checks a
 * server settings object against those choices. The guest test seeds the device's settings on the
 * server, then checks they are read, saved under the device id, kept in the local repository and
 * used for shop prices. The logged-in test checks they are saved on ben's user record and in the
 * restored account.
 */
package com.ralvevex.app397.account;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app397.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.shop.ShopDriver;

import org.junit.Test;

/** "Settings" in the drawer: notifications, language and currency, kept by device id for a guest and with the account once logged in. */
public class MySettingsTest extends AppTest {

    /**
     * Waits for both the fragment and its visible content container, so the spinners hold loaded
     * values before they are read or changed.
     */
    private View openSettings(MenuActivity menu) throws Exception {
        AppDriver.openDrawerItem(menu, "Settings");
        AppDriver.idleUntil(10000, () -> AppDriver.screen(menu) instanceof MySettingsFragment
                && AppDriver.screen(menu).getView().findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        assertEquals("Settings", menu.getTitle().toString());
        return AppDriver.screen(menu).getView();
    }

    /** Turns notifications off, picks German and euros, saves, and waits for the tick on the button. */
    private void changeAndSave(MenuActivity menu, View page) throws Exception {
        ((SwitchCompat) page.findViewById(R.id.notification_switcher)).setChecked(false);
        ((Spinner) page.findViewById(R.id.language_spinner)).setSelection(3);
        ((Spinner) page.findViewById(R.id.currency_spinner)).setSelection(1);
        // The save button's text turns into the ✓ mark once the server has answered; the toast is
        // checked only after that.
        AccountDriver.click(page, R.id.save_account);
        TextView button = page.findViewById(R.id.save_account);
        AppDriver.idleUntil(10000, () -> "\u2713".contentEquals(button.getText()));
        assertEquals(menu.getString(R.string.YOUR_SETTINGS_ARE_SAVED), AppDriver.lastToast());
    }

    /**
     * Currency spinner position 1 is stored as currencyId 2, while language position 3 is stored
     * as language 3, so the spinners do not map to ids in the same way.
     */
    private static void assertGermanEuroQuiet(JsonObject settings) {
        assertFalse(settings.get("showNotifications").getAsBoolean());
        assertEquals(3, settings.get("language").getAsInt());
        assertEquals(2, settings.get("currencyId").getAsInt());
    }

    @Test
    public void guestSettingsAreReadAndSavedByDeviceId() throws Exception {
        JsonObject stored = new JsonObject();
        // Seeds notifications on, language 1 and currencyId 1 under DEVICE_ID before the menu
        // opens, so the guest page must load them from the server.
        stored.add("settings", com.google.gson.JsonParser.parseString("{showNotifications:true,language:1,currencyId:1}"));
        server().db.getAsJsonObject("devices").add(AppDriver.DEVICE_ID, stored);
        MenuActivity menu = AppDriver.openMenu();
        View page = openSettings(menu);
        // Language 1 from the seeded record shows as spinner position 1.
        assertEquals(1, ((Spinner) page.findViewById(R.id.language_spinner)).getSelectedItemPosition());
        assertTrue(((SwitchCompat) page.findViewById(R.id.notification_switcher)).isChecked());

        changeAndSave(menu, page);
        assertGermanEuroQuiet(server().db.getAsJsonObject("devices").getAsJsonObject(AppDriver.DEVICE_ID).getAsJsonObject("settings"));
        // The repository is closed by try-with-resources; its first record shows the chosen
        // currency, id 2, is also kept locally.
        try (AccountSettingsRepository saved = new AccountSettingsRepository()) {
            assertEquals(2, saved.first().currencyId());
        }
        // the shop's prices show in the chosen currency
        RecyclerView shirts = ShopDriver.browse(menu, "Clothes", "Shirts").getView().findViewById(R.id.recycler);
        // The first shirt row shows euro prices: 38.00 before and 30.40 after the 20% discount (38
        // × 0.8 = 30.40).
        assertEquals(asList("Linen shirt", "From", "20.0%", "€38.00", "€30.40"), ShopDriver.rows(shirts).get(0));
    }

    @Test
    public void loggedInSettingsComeFromTheAccountAndAreSavedWithIt() throws Exception {
        // Ben is the second user in the server's "users" array, which is why index 1 is read after
        // saving.
        MenuActivity menu = AppDriver.openMenuAs("ben@example.com", "secret2");
        AccountDriver.afterMorphing();
        View page = openSettings(menu);
        assertEquals(1, ((Spinner) page.findViewById(R.id.currency_spinner)).getSelectedItemPosition());

        changeAndSave(menu, page);
        assertGermanEuroQuiet(server().db.getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonObject("settings"));
        // The account restored locally carries the new settings too, not only the server's record.
        AccountSettings kept = menu.getAccountManager().restoreAccount().settings();
        assertEquals(3, kept.languageId());
        assertFalse(kept.showNotifications());
    }
}
