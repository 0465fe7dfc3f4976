package com.ralvevex.app397.component.stat;

import android.content.SharedPreferences;

/**
 * State of the popup asking for the name and phone: whether it has been shown once, and how many
 * feed requests went by since it was last shown.
 */
public class UserDataPopupConfig {

    private static final String FEED_COUNTER_PREF = "USER_DATA_FEED_COUNTER_PREF";
    private static final String FIRST_SHOWN_PREF = "USER_DATA_FIRST_SHOWN_PREF";

    private static final int SHOW_COUNTER_LIMIT = 5;

    private final SharedPreferences mSharedPreferences;

    public UserDataPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void incrementFeedCounter() {
        int counter = mSharedPreferences.getInt(FEED_COUNTER_PREF, 0);
        mSharedPreferences.edit().putInt(FEED_COUNTER_PREF, counter + 1).apply();
    }

    public void dropFeedCounter() {
        mSharedPreferences.edit().putInt(FEED_COUNTER_PREF, 0).apply();
    }

    public boolean isShowCounterReached() {
        return mSharedPreferences.getInt(FEED_COUNTER_PREF, 0) >= SHOW_COUNTER_LIMIT;
    }

    public boolean isFirstShown() {
        return mSharedPreferences.getBoolean(FIRST_SHOWN_PREF, false);
    }

    public void setFirstShown() {
        mSharedPreferences.edit().putBoolean(FIRST_SHOWN_PREF, true).apply();
    }
}
