/*
 * Supplies the app-wide AccountManager as a Dagger singleton, implemented as an anonymous class
 * over the injected SharedPreferences. The access and refresh tokens are stored under two string
 * keys. The account is stored under a third key as JSON, written and read with Gson. The three
 * field setters each restore the account, change it and store the whole record again, so they rely
 * on restoreAccount and storeAccount using the same format. removeAccount clears all three keys,
 * resets the unread-message counter and posts an UpdateMenuAdapterEvent on the default EventBus.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.eventbus.chat.UpdateMenuAdapterEvent;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class AccountManagerModule {

    /**
     * These are the preference keys; renaming any of them leaves values saved under the old key
     * unreachable.
     */
    private static final String ACCESS_TOKEN_PREF = "ACCESS_TOKEN_PREF";
    private static final String REFRESH_TOKEN_PREF = "REFRESH_TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";
    
    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences, final UnreadMessagesConfig unreadMessagesConfig) {
        return new AccountManager() {

            @Override
            public void storeToken(String accessToken, String refreshToken) {
                // Both tokens go through one editor and one apply(), so they are committed
                // together; apply() updates the in-memory preferences at once and writes to disk
                // in the background.
                sharedPreferences.edit().putString(ACCESS_TOKEN_PREF, accessToken).putString(REFRESH_TOKEN_PREF, refreshToken).apply();
            }

            @Override
            public boolean isTokenExist() {
                // Only the access token key is checked, so a stored refresh token on its own does
                // not count.
                return sharedPreferences.contains(ACCESS_TOKEN_PREF);
            }

            @Override
            public String restoreAccessToken() {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null);
            }

            @Override
            public String restoreRefreshToken() {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null);
            }

            @Override
            public void setAccountUserName(String firstName, String lastName) {
                // This is a read-modify-write of the whole JSON record, so fields not touched here
                // keep their stored values.
                Account account = restoreAccount();
                if (account != null) {
                    account.setFirstName(firstName);
                    account.setLastName(lastName);
                }
                storeAccount(account);
            }
            
            @Override
            public void setAccountEmail(String email) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountPhoneNumber(String phoneNumber) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phoneNumber);
                }
                storeAccount(account);
            }
            
            @Override
            public void storeAccount(Account account) {
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit().putString(ACCOUNT_PREF, json).apply();
            }

            @Override
            public boolean isAccountExist() {
                return sharedPreferences.contains(ACCOUNT_PREF);
            }
            
            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                // When the key is absent, json is null and Gson returns null, so callers get null
                // rather than an empty Account.
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                // The keys are removed in one apply() before the counter reset and the event, so
                // listeners reacting to the event already see no account in the preferences.
                sharedPreferences.edit().remove(ACCESS_TOKEN_PREF).remove(REFRESH_TOKEN_PREF).remove(ACCOUNT_PREF).apply();
                unreadMessagesConfig.clearUnreadCounter();
                EventBus.getDefault().post(new UpdateMenuAdapterEvent());
            }
        };
    }
}
