/*
 * Tests of the "My account" screen for a logged-in user. openMyAccount logs in as anna, opens the
 * drawer item, waits for the profile fragment and keeps the activity in mMenu for the other
 * helpers. The edit-profile test fakes a gallery with Robolectric's package-manager and
 * content-resolver shadows. It then checks the stub server's user record, the uploaded image over
 * HTTP, the toasts and the locally restored account. The log-out test checks the server's device
 * record, that the old token now gets 401, and that a disconnect service intent was started.
 */
package com.ralvevex.app397.account;

import static com.ralvevex.app397.account.AccountDriver.click;
import static com.ralvevex.app397.account.AccountDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.editprofile.EditProfileFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.fragment.profile.myprofile.MyProfileFragment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Log out and edit profile, both from "My account". */
public class MyAccountTest extends AppTest {

    /**
     * Set by openMyAccount; pickPhotoInTheGallery and the wait conditions read it, so
     * openMyAccount must run before them.
     */
    private MenuActivity mMenu;

    /**
     * Returns the root view of the profile fragment, so callers can click its buttons by id.
     */
    private View openMyAccount() throws Exception {
        mMenu = AppDriver.openMenuAs("anna@example.com", "secret1");
        AccountDriver.afterMorphing();
        AppDriver.openDrawerItem(mMenu, "My account");
        AppDriver.idleUntil(10000, () -> AppDriver.screen(mMenu) instanceof MyProfileFragment);
        return AppDriver.screen(mMenu).getView();
    }

    /**
     * Assumes anna is the first record of the server's "users" array; it reads the live record, so
     * each call reflects the latest save.
     */
    private JsonObject anna() {
        return server().db.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The gallery app the user picks the photo in: answers the app's pick with a seeded image. */
    private void pickPhotoInTheGallery() throws Exception {
        // The photo tap must have started a chooser for a result. It is answered by mapping a
        // fixed content URI to the seeded photo's bytes and delivering RESULT_OK with that URI as
        // the data, as a gallery app would.
        ShadowActivity.IntentForResult chooser = shadowOf(mMenu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] photo = Files.readAllBytes(new File("stubs/server/data/uploads/images/photo.jpg").toPath());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(photo));
        shadowOf(mMenu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void editProfileRefusesAnEmptyNameThenSavesNamePhoneNewPhotoAndPassword() throws Exception {
        // Registers an activity that resolves ACTION_PICK on external images, so the package
        // manager reports an app able to answer the pick.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        click(openMyAccount(), R.id.edit_profile_button);
        // The content container turning visible shows the profile has loaded; typing earlier could
        // be overwritten by the loaded values.
        AppDriver.idleUntil(10000, () -> AppDriver.screen(mMenu) instanceof EditProfileFragment
                && AppDriver.screen(mMenu).getView().findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        View form = AppDriver.screen(mMenu).getView();

        // A first name of only a space must be refused, with the validation error shown on its
        // layout.
        type(form, R.id.first_name, " ");
        click(form, R.id.save_account);
        assertEquals(mMenu.getString(R.string.WRONG_FIRST_NAME_VALIDATION),
                ((TextInputLayout) form.findViewById(R.id.first_name_layout)).getError().toString());

        type(form, R.id.first_name, "Annie");
        type(form, R.id.phone_number, "+15550009");
        click(form, R.id.photo_holder);
        pickPhotoInTheGallery();
        ((SwitchCompat) form.findViewById(R.id.change_password_switcher)).setChecked(true);
        // The current password must match the one used to log in, "secret1", for the change to be
        // accepted.
        type(form, R.id.current_password, "secret1");
        type(form, R.id.new_password, "secret7");
        type(form, R.id.confirm_new_password, "secret7");
        click(form, R.id.save_account);
        // A successful save returns to the news feed; the limit is longer here because the save
        // includes the photo upload and the password change.
        AppDriver.idleUntil(15000, () -> AppDriver.screen(mMenu) instanceof NewsFeedFragment);

        assertEquals("secret7", anna().get("password").getAsString());
        // showedToast checks every toast shown, while lastToast gives only the latest. So the
        // password toast came first and the settings toast last.
        assertTrue(ShadowToast.showedToast(mMenu.getString(R.string.YOUR_PASSWORD_WAS_CHANGED)));
        assertEquals(mMenu.getString(R.string.YOUR_SETTINGS_ARE_SAVED), AppDriver.lastToast());
        assertEquals("Annie", anna().get("firstName").getAsString());
        assertEquals("+15550009", anna().get("phoneNumber").getAsString());
        String image = anna().get("imageName").getAsString();
        // The server stores the upload under a new name, not the file's name; the HTTP request
        // that follows checks the uploads route serves it with 200.
        assertNotEquals("photo.jpg", image);
        assertEquals(200, ((HttpURLConnection) new URL(com.ralvevex.app397.Configuration.SERVER_URL
                + "api/uploads/images/" + image).openConnection()).getResponseCode());
        assertEquals("Annie", mMenu.getAccountManager().restoreAccount().firstName());
        assertEquals(image, mMenu.getAccountManager().restoreAccount().imageName());
    }

    @Test
    public void logOutUnregistersTheDeviceClearsTheAccountAndDisconnectsChat() throws Exception {
        View profile = openMyAccount();
        // The token is read before logging out, so that afterwards the test can show the server
        // refuses it.
        String token = mMenu.getAccountManager().restoreAccessToken();
        // Clearing the record of started services leaves only the services that log-out itself
        // starts to be checked.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(profile, R.id.log_out_button);
        AppDriver.idleUntil(10000, () -> !mMenu.getAccountManager().isTokenExist());

        assertNull(mMenu.getAccountManager().restoreAccount());
        assertTrue(AppDriver.screen(mMenu) instanceof NewsFeedFragment);
        // After log-out, the server's record for this device no longer has a userId, so the device
        // is unregistered from the user.
        JsonObject device = server().db.getAsJsonObject("devices").getAsJsonObject(AppDriver.DEVICE_ID);
        assertFalse(device.has("userId"));
        HttpURLConnection me = (HttpURLConnection) new URL(com.ralvevex.app397.Configuration.SERVER_URL + "api/Client/GetMe").openConnection();
        me.setRequestProperty("Authorization", "bearer " + token);
        me.setRequestProperty("appId", "397");
        // GetMe with the old bearer token and the app id header answers 401, so the token was
        // revoked on the server, not only dropped locally.
        assertEquals(401, me.getResponseCode());
        boolean disconnected = false;
        // Passes if any service started since the clear carries the ACTION_DISCONNECT action.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            disconnected |= "ACTION_DISCONNECT".equals(started.getAction());
        }
        assertTrue(disconnected);
    }
}
