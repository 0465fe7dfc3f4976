/*
 * Stores one boolean in the injected SharedPreferences, read with a default of false and written
 * with apply(), which saves to disk asynchronously.
 */
package com.ralvevex.app397.component.stat;

import android.content.SharedPreferences;

/**
 * Whether the guest log-in popup has been shown.
 */
public class LoginPopupConfig {

    private static final String LOGIN_DIALOG_SHOWN_PREF = "LOGIN_DIALOG_SHOWN_PREF";

    private final SharedPreferences mSharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isPopupAlreadyShown() {
        // False until setDialogShown(true) has been applied.
        return mSharedPreferences.getBoolean(LOGIN_DIALOG_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean shown) {
        mSharedPreferences.edit().putBoolean(LOGIN_DIALOG_SHOWN_PREF, shown).apply();
    }
}
