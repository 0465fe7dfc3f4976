package com.ralvevex.app397.component.stat;

import android.content.SharedPreferences;

/**
 * State of the rate and share prompts. The rate prompt is due after a number of counted actions,
 * the share prompt after an accumulated time in the foreground.
 */
public class MarketingPopupConfig {

    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "TILL_SHARE_DURATION_PREF";
    private static final String SHARE_THRESHOLD_PREF = "SHARE_THRESHOLD_PREF";
    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";

    private static final int RATE_COUNTER_LIMIT = 3;
    /**
     * 10 * 60 * 1000 ms, ten minutes in the foreground before the first share prompt.
     */
    private static final long DEFAULT_SHARE_THRESHOLD_MILLIS = 10 * 60 * 1000L;

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void incrementTillRateCounter() {
        int counter = mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, counter + 1).apply();
    }

    public boolean isCounterForRateReached() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= RATE_COUNTER_LIMIT;
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    public void increaseTillShareDuration(long durationMillis) {
        long duration = tillShareSessionDuration();
        mSharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, duration + durationMillis).apply();
    }

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0);
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareThreshold();
    }

    /**
     * Also restarts the accumulated time, so the next prompt comes after twice the previous wait.
     */
    public void doubleShareTimeThreshold() {
        mSharedPreferences.edit()
                .putLong(SHARE_THRESHOLD_PREF, shareThreshold() * 2)
                .putLong(TILL_SHARE_DURATION_PREF, 0)
                .apply();
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    private long shareThreshold() {
        return mSharedPreferences.getLong(SHARE_THRESHOLD_PREF, DEFAULT_SHARE_THRESHOLD_MILLIS);
    }
}
