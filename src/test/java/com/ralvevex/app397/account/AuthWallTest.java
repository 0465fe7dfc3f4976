package com.ralvevex.app397.account;

import static com.ralvevex.app397.account.AccountDriver.accountPage;
import static com.ralvevex.app397.account.AccountDriver.click;
import static com.ralvevex.app397.account.AccountDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.MyAccountFragment;
import com.ralvevex.app397.fragment.account.forgotpassword.ForgotPasswordFragment;
import com.ralvevex.app397.fragment.account.login.LoginFragment;
import com.ralvevex.app397.fragment.account.signin.SignInFragment;

import org.junit.Test;

/**
 * A guest opens "My account", the server refuses (401) and the app shows its account screen with the
 * sign-up, log-in and forgot-password pages; their submit buttons show progress, then a tick or a cross.
 */
public class AuthWallTest extends AppTest {

    /**
     * Set only by openAccountScreen; null until then.
     */
    private MenuActivity mMenu;

    private View openAccountScreen() throws Exception {
        mMenu = AppDriver.openMenu();
        AppDriver.openDrawerItem(mMenu, "My account");
        // openDrawerItem returns once the screen changed; this waits further for the 401 answer to
        // put the account screen and a visible page in place.
        AppDriver.idleUntil(10000, () -> AppDriver.screen(mMenu) instanceof MyAccountFragment && accountPage(mMenu) != null);
        // A guest lands on the sign-up page first.
        assertTrue(accountPage(mMenu) instanceof SignInFragment);
        return accountPage(mMenu).getView();
    }

    private View goToLogIn(View signUp) {
        // On the sign-up page this button switches to log-in; click idles the looper, and
        // accountPage runs pending transactions before looking.
        click(signUp, R.id.additional_button);
        assertTrue(accountPage(mMenu) instanceof LoginFragment);
        return accountPage(mMenu).getView();
    }

    private JsonObject user(String email) {
        for (JsonElement u : server().db.getAsJsonArray("users")) {
            if (email.equals(u.getAsJsonObject().get("email").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private String text(int id) {
        return mMenu.getString(id);
    }

    @Test
    public void guestSignsUpOnceTheTermsAreTicked() throws Exception {
        View page = openAccountScreen();
        type(page, R.id.email_edit, "zoe@example.com");
        type(page, R.id.password_edit, "secret9");
        type(page, R.id.confirm_password_edit, "secret9");
        // The terms are still unticked, so the app refuses locally: a toast appears and no user
        // reaches the server.
        click(page, R.id.main_button);
        assertEquals(text(R.string.WRONG_TERMS_VALIDATION), AppDriver.lastToast());
        assertNull(user("zoe@example.com"));

        click(page, R.id.terms_check);
        TextView button = page.findViewById(R.id.main_button);
        // performClick without idling the looper, so the in-flight state is seen before any answer
        // arrives: the button stops taking taps.
        button.performClick();
        assertFalse(button.isClickable());
        AppDriver.idleUntil(10000, () -> mMenu.getAccountManager().isAccountExist());
        assertEquals("\u2713", button.getText().toString());
        AccountDriver.afterMorphing();

        assertEquals("zoe@example.com", mMenu.getAccountManager().restoreAccount().email());
        // The server stored the password exactly as typed.
        assertEquals("secret9", user("zoe@example.com").get("password").getAsString());
        assertFalse(AppDriver.screen(mMenu) instanceof MyAccountFragment);
    }

    @Test
    public void logInShowsTheFieldErrorThenTheServersErrorThenSucceeds() throws Exception {
        View page = goToLogIn(openAccountScreen());
        TextView button = page.findViewById(R.id.main_button);
        type(page, R.id.email_edit, "anna@");
        type(page, R.id.password_edit, "secret1");
        click(page, R.id.main_button);
        // An address without a domain fails the field check: the error shows on the layout and the
        // button keeps its label, so no request went out.
        assertEquals(text(R.string.WRONG_EMAIL_VALIDATION), ((TextInputLayout) page.findViewById(R.id.email_layout)).getError().toString());
        assertEquals(text(R.string.LOGIN), button.getText().toString());

        type(page, R.id.email_edit, "anna@example.com");
        type(page, R.id.password_edit, "wrong-one");
        // Clearing first makes the wait below end on the server's answer, not on an earlier toast.
        AccountDriver.clearToasts();
        click(page, R.id.main_button);
        AppDriver.idleUntil(10000, () -> AppDriver.lastToast() != null);
        assertEquals(text(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID), AppDriver.lastToast());
        // A refused log-in turns the button into a cross and stores no account.
        assertEquals("\u2715", button.getText().toString());
        assertFalse(mMenu.getAccountManager().isAccountExist());

        type(page, R.id.password_edit, "secret1");
        click(page, R.id.main_button);
        AppDriver.idleUntil(10000, () -> mMenu.getAccountManager().isAccountExist());
        AccountDriver.afterMorphing();
        assertEquals("Anna", mMenu.getAccountManager().restoreAccount().firstName());
        assertFalse(AppDriver.screen(mMenu) instanceof MyAccountFragment);
    }

    @Test
    public void forgottenPasswordIsMailedAndLogsIn() throws Exception {
        View login = goToLogIn(openAccountScreen());
        click(login, R.id.forget_password);
        assertTrue(accountPage(mMenu) instanceof ForgotPasswordFragment);
        View page = accountPage(mMenu).getView();
        type(page, R.id.email_edit, "ben@example.com");
        // the user leaves the app and comes back: the page and what was typed on it stay
        AppDriver.leaveAndReturn(mMenu, () -> null);
        assertTrue(accountPage(mMenu) instanceof ForgotPasswordFragment);
        assertEquals("ben@example.com", ((TextView) accountPage(mMenu).getView().findViewById(R.id.email_edit)).getText().toString());
        // page is the view fetched before leaving; leaveAndReturn restarts the same activity
        // instead of re-creating it, so that view is still the one on screen.
        click(page, R.id.forgot_password_button);
        AppDriver.idleUntil(10000, () -> server().db.getAsJsonArray("mails").size() > 0);
        AccountDriver.afterMorphing();
        assertEquals(text(R.string.WE_SEND_YOU_NEW_PASSWORD), AppDriver.lastToast());
        assertTrue(accountPage(mMenu) instanceof LoginFragment);

        String password = user("ben@example.com").get("password").getAsString();
        // secret2 no longer matching shows the server replaced the password.
        assertNotEquals("secret2", password);
        JsonObject mail = server().db.getAsJsonArray("mails").get(0).getAsJsonObject();
        assertEquals("ben@example.com", mail.get("to").getAsString());
        assertTrue(mail.get("text").getAsString().contains(password));
        // Reuses the log-in view fetched before the forgot-password page; the test relies on the
        // log-in page coming back with that same view.
        type(login, R.id.email_edit, "ben@example.com");
        type(login, R.id.password_edit, password);
        click(login, R.id.main_button);
        AppDriver.idleUntil(10000, () -> mMenu.getAccountManager().isAccountExist());
        AccountDriver.afterMorphing();
        assertEquals("Ben", mMenu.getAccountManager().restoreAccount().firstName());
    }
}
