/*
 * Tests of the popup that asks for a missing name or phone when a logged-in user sends a post.
 * sendPost logs in as cara, opens the new-post screen, types, sends and returns the popup's decor
 * view. In the first test cara has neither: flipper step 0 takes the names, step 1 the phone, and
 * step 2 follows the save. The second test seeds a phone first, so only the name step is asked and
 * the step indicator is hidden. Both check the server's user record, and the first also checks
 * that no feed entry was added.
 */
package com.ralvevex.app397.account;

import static com.ralvevex.app397.account.AccountDriver.click;
import static com.ralvevex.app397.account.AccountDriver.type;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.usernamephonesetter.UserNamePhoneDialogFragment;
import com.ralvevex.app397.fragment.feed.newpost.NewPostFragment;

import org.junit.Test;

/** A user without a name or phone who sends a post is first asked for them; the post waits. */
public class UserDataPopupTest extends AppTest {

    /**
     * Set by sendPost; the wait conditions read it afterwards.
     */
    private MenuActivity mMenu;

    /**
     * Assumes cara is the third record of the server's "users" array; it returns the live object,
     * so changes made before login are what the server then serves.
     */
    private JsonObject cara() {
        return server().db.getAsJsonArray("users").get(2).getAsJsonObject();
    }

    /** Logs in as cara, writes a post in the feed's "new post" screen and sends it; returns the popup that opens. */
    private View sendPost() throws Exception {
        mMenu = AppDriver.openMenuAs("cara@example.com", "secret3");
        AccountDriver.afterMorphing();
        click(AppDriver.screen(mMenu).getView(), R.id.new_post_button);
        AppDriver.idleUntil(5000, () -> AppDriver.screen(mMenu) instanceof NewPostFragment);
        View post = AppDriver.screen(mMenu).getView();
        type(post, R.id.comment_text, "Hello from Cara");
        click(post, R.id.send_button);
        // The popup is looked up straight after the send click with no wait, so it is shown before
        // any network step.
        DialogFragment popup = (DialogFragment) mMenu.getSupportFragmentManager().findFragmentByTag(UserNamePhoneDialogFragment.TAG);
        return popup.getDialog().getWindow().getDecorView();
    }

    @Test
    public void nameAndPhoneAreAskedAndSavedAndThePostWaits() throws Exception {
        // The feed count is taken before sending, so the end check can show the post was not
        // created.
        int feeds = server().db.getAsJsonArray("feeds").size();
        View popup = sendPost();
        ViewFlipper steps = popup.findViewById(R.id.user_data_fields_view_flipper);
        // Only a last name is typed, so the next button must show the first-name error and stay on
        // step 0.
        type(popup, R.id.user_second_name_et, "Diaz");
        click(popup, R.id.next_first_step);
        assertEquals(mMenu.getString(R.string.WRONG_FIRST_NAME_VALIDATION),
                ((TextInputLayout) popup.findViewById(R.id.user_name_input_layout)).getError().toString());
        assertEquals(0, steps.getDisplayedChild());

        type(popup, R.id.user_name_et, "Cara");
        click(popup, R.id.next_first_step);
        assertEquals(1, steps.getDisplayedChild());
        type(popup, R.id.user_phone_et, "+15550003");
        click(popup, R.id.next_second_step);
        // The locally restored account getting the phone shows the save has finished, so the
        // server's values can be checked.
        AppDriver.idleUntil(10000, () -> "+15550003".equals(mMenu.getAccountManager().restoreAccount().phoneNumber()));

        assertEquals(2, steps.getDisplayedChild());
        assertEquals("Cara", cara().get("firstName").getAsString());
        assertEquals("Diaz", cara().get("lastName").getAsString());
        assertEquals("+15550003", cara().get("phoneNumber").getAsString());
        // The same feed count as before sending shows the post was held back and not created.
        assertEquals(feeds, server().db.getAsJsonArray("feeds").size());
    }

    @Test
    public void onlyTheMissingNameIsAskedAndSaved() throws Exception {
        // Seeding the phone before login means the account comes back with it, so only the name is
        // missing.
        cara().addProperty("phoneNumber", "+15550003");
        View popup = sendPost();
        type(popup, R.id.user_name_et, "Cara");
        type(popup, R.id.user_second_name_et, "Diaz");
        click(popup, R.id.next_first_step);
        // With the phone already known, the first step's button saves at once; there is no second
        // step.
        AppDriver.idleUntil(10000, () -> "Cara".equals(mMenu.getAccountManager().restoreAccount().firstName()));

        // The step indicator is hidden when only one step is asked.
        assertEquals(View.GONE, popup.findViewById(R.id.indicator_layout).getVisibility());
        assertEquals("Cara", cara().get("firstName").getAsString());
        assertEquals("+15550003", cara().get("phoneNumber").getAsString());
    }
}
