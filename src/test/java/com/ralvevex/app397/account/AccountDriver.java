package com.ralvevex.app397.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.fragment.account.UserLoginFragment;
import com.ralvevex.app397.fragment.account.logindialog.LoginDialogFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: the guest popup, the account pages, the web log-in, typing and tapping. */
final class AccountDriver {

    private AccountDriver() {
    }

    /** Waits the 20 s after which the menu shows the guest log-in popup, and returns the popup's view. */
    static View guestPopup(MenuActivity menu) throws Exception {
        AppDriver.idleUntil(200, () -> false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        DialogFragment popup = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
        return popup.getDialog().getWindow().getDecorView();
    }

    /** The page the account screen shows (sign up, log in, forgot password or web log-in), after a guest hit the auth wall. */
    static Fragment accountPage(MenuActivity menu) {
        menu.getSupportFragmentManager().executePendingTransactions();
        Fragment account = AppDriver.screen(menu);
        Fragment pages = account == null ? null : account.getChildFragmentManager().findFragmentByTag(UserLoginFragment.TAG);
        if (pages == null) {
            return null;
        }
        pages.getChildFragmentManager().executePendingTransactions();
        for (Fragment page : pages.getChildFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page;
            }
        }
        return null;
    }

    /**
     * Plays the browser for the web log-in page: fetches the page the app's WebView was told to load, fills the
     * provider's form with the e-mail, sends it, and hands the redirect the server answers to the app's WebViewClient.
     */
    static void signInOnTheWeb(WebView web, String email) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        String html = read((HttpURLConnection) page.openConnection());
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
        assertTrue(html, action.find());
        StringBuilder query = new StringBuilder("email=").append(URLEncoder.encode(email, "UTF-8"));
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            query.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2).replace("&amp;", "&"), "UTF-8"));
        }
        HttpURLConnection submit = (HttpURLConnection) new URL(page, action.group(1) + "?" + query).openConnection();
        submit.setInstanceFollowRedirects(false);
        assertEquals(302, submit.getResponseCode());
        String redirect = submit.getHeaderField("Location");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes further taps only after that). */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the forms' 1.1 s delay after the server's answer pass (PendingUIExecutor waits in real time). */
    static void afterMorphing() throws Exception {
        AppDriver.idleUntil(1400, () -> false);
    }

    static void clearToasts() {
        ShadowToast.reset();
    }
}
