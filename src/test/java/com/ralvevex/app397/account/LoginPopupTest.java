/*
 * Robolectric tests of the popup a guest sees in the menu activity. Each test opens the menu as a
 * guest and takes the popup view from AccountDriver. It then types and clicks by view id and waits
 * with AppDriver.idleUntil for the network outcome. Results are checked in two places: the app's
 * account manager and the stub server's JSON database reached through server().db. The helpers
 * popupShown and userPassword read that state: whether the dialog fragment is still registered
 * under its tag, and which password the server stored for an email.
 */
package com.ralvevex.app397.account;

import static com.ralvevex.app397.account.AccountDriver.click;
import static com.ralvevex.app397.account.AccountDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonElement;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.logindialog.LoginDialogFragment;
import com.ralvevex.app397.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;

import java.time.Duration;

import org.junit.Test;

/** The popup the menu shows a guest, with its log-in, sign-up, forgot-password and "remind later" pages. */
public class LoginPopupTest extends AppTest {

    /**
     * True while the support fragment manager still holds a fragment under
     * LoginDialogFragment.TAG, so it turns false once the popup is closed.
     */
    private boolean popupShown(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG) != null;
    }

    /**
     * Walks the server's "users" array for an exact email match and returns that record's stored
     * password, or null when no user has the email.
     */
    private String userPassword(String email) {
        for (JsonElement u : server().db.getAsJsonArray("users")) {
            if (email.equals(u.getAsJsonObject().get("email").getAsString())) {
                return u.getAsJsonObject().get("password").getAsString();
            }
        }
        return null;
    }

    @Test
    public void guestSignsUpInThePopup() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        View popup = AccountDriver.guestPopup(menu);
        click(popup, R.id.go_to_sign_up_btn);
        type(popup, R.id.sign_up_email_edit, "zoe@example.com");
        type(popup, R.id.sign_up_password_edit, "secret9");
        type(popup, R.id.confirm_password_edit, "secret9");
        click(popup, R.id.sign_up_button);
        // Sign-up goes through the stub server, so the test runs the looper until the account
        // manager reports an account or the 10000 limit runs out.
        AppDriver.idleUntil(10000, () -> menu.getAccountManager().isAccountExist());
        AccountDriver.afterMorphing();

        assertEquals("zoe@example.com", menu.getAccountManager().restoreAccount().email());
        // Reading the password back from the server's record shows the sign-up request carried
        // what was typed.
        assertEquals("secret9", userPassword("zoe@example.com"));
        assertFalse(popupShown(menu));
    }

    @Test
    public void forgotPasswordChecksTheEmailThenMailsAndRemindLaterClosesForGood() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        View popup = AccountDriver.guestPopup(menu);
        ViewFlipper pages = popup.findViewById(R.id.dialog_login_view_flipper);
        click(popup, R.id.forgot_password_tv);
        assertEquals(LoginDialogFragment.FORGOT_PASSWORD_CHILD, pages.getDisplayedChild());
        // "cara@example" is refused on the client: the error appears on the email's input layout
        // and no request is made.
        type(popup, R.id.forgot_email_edit, "cara@example");
        click(popup, R.id.forgot_password_button);
        assertEquals(menu.getString(R.string.WRONG_EMAIL_VALIDATION),
                ((TextInputLayout) popup.findViewById(R.id.forgot_email_layout)).getError().toString());

        type(popup, R.id.forgot_email_edit, "cara@example.com");
        click(popup, R.id.forgot_password_button);
        // Waits for the server to record a mail; the count of exactly one that follows shows the
        // refused first attempt sent nothing.
        AppDriver.idleUntil(10000, () -> server().db.getAsJsonArray("mails").size() > 0);
        AccountDriver.afterMorphing();
        assertEquals(1, server().db.getAsJsonArray("mails").size());
        assertEquals(menu.getString(R.string.WE_SEND_YOU_NEW_PASSWORD), AppDriver.lastToast());
        // After the mail is sent, the flipper goes back from the forgot-password page to the
        // log-in page.
        assertEquals(LoginDialogFragment.LOGIN_CHILD, pages.getDisplayedChild());

        click(popup, R.id.remind_later_btn);
        assertFalse(popupShown(menu));
        // Runs the looper for the limit, then moves the clock 21 seconds, to check that "remind
        // later" does not bring the popup back in that time.
        AppDriver.idleUntil(100, () -> false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(popupShown(menu));
        assertFalse(menu.getAccountManager().isAccountExist());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorThenTheWebLogInSignsIn() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        View popup = AccountDriver.guestPopup(menu);
        type(popup, R.id.email_edit, "ben@example.com");
        type(popup, R.id.password_edit, "secret1");
        click(popup, R.id.login_button);
        TextView button = popup.findViewById(R.id.login_button);
        // Straight after the click, the login button stops taking clicks while the request is
        // running.
        assertFalse(button.isClickable());
        AppDriver.idleUntil(10000, () -> AppDriver.lastToast() != null);
        assertEquals(menu.getString(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID), AppDriver.lastToast());
        // After the failed login, the button shows the ✕ mark and the popup stays open with no
        // account stored.
        assertEquals("\u2715", button.getText().toString());
        assertTrue(popupShown(menu));
        assertNull(menu.getAccountManager().restoreAccount());

        // The Facebook button replaces the popup with the web log-in screen. There,
        // AccountDriver.signInOnTheWeb completes the sign-in for ben, whose name "Ben" then comes
        // back from the server before the app lands on the news feed.
        click(popup, R.id.login_facebook_button);
        assertFalse(popupShown(menu));
        WebSocialLoginFragment web = (WebSocialLoginFragment) AppDriver.screen(menu);
        AccountDriver.signInOnTheWeb(web.getView().findViewById(R.id.web_view), "ben@example.com");
        AppDriver.idleUntil(10000, () -> menu.getAccountManager().isAccountExist());
        assertEquals("Ben", menu.getAccountManager().restoreAccount().firstName());
        assertTrue(AppDriver.screen(menu) instanceof NewsFeedFragment);
    }
}
