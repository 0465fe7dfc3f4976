/*
 * Per-account preferences: whether notifications are shown, a language id and a currency id, all
 * as primitives, so a missing JSON key gives false or zero. The language id is an index into a
 * fixed table of language codes, and equals compares all three fields.
 */
package com.ralvevex.app397.model.account;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

    private static final long serialVersionUID = -5392112129704631476L;

    /**
     * The order of this table fixes the meaning of each language id, so an entry must never be
     * inserted or reordered, only appended. For example, id 0 gives "en" and id 2 gives "es".
     */
    private static final String[] LANGUAGE_CODES =
            new String[]{"en", "iw", "es", "de", "zh", "ar", "fr", "uk", "pl", "ru", "it", "pt"};

    @SerializedName("showNotifications")
    private boolean mShowNotifications;
    @SerializedName("language")
    private int mLanguageId;
    @SerializedName("currencyId")
    private int mCurrencyId;

    public void setShowNotifications(boolean showNotifications) {
        mShowNotifications = showNotifications;
    }

    /**
     * Looks up the id directly in LANGUAGE_CODES, so any id below 0 or above 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public String getLanguageCode() {
        return LANGUAGE_CODES[mLanguageId];
    }

    public boolean showNotifications() {
        return mShowNotifications;
    }

    /**
     * Stores the value unchecked, so the range is only enforced when getLanguageCode is called.
     */
    public void setLanguageId(int language) {
        mLanguageId = language;
    }

    public int languageId() {
        return mLanguageId;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    /**
     * Two objects are equal when the runtime class, the notifications flag, the currency id and
     * the language id all match; the checks stop at the first mismatch.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean equals = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                equals = false;
            } else {
                AccountSettings anotherSettings = (AccountSettings)anotherObject;
                if (mShowNotifications != anotherSettings.showNotifications()) {
                    equals = false;
                } else if (mCurrencyId != anotherSettings.currencyId()) {
                    equals = false;
                } else if (mLanguageId != anotherSettings.languageId()) {
                    equals = false;
                }
            }
        }
        return equals;
    }

    /**
     * Prints the raw language id, not the code, so an id outside the table can still be logged.
     */
    @Override
    public String toString() {
        StringBuilder accountSettingsBuilder = new StringBuilder();
        accountSettingsBuilder.append(AccountSettings.class.getSimpleName());
        accountSettingsBuilder.append(", showNotifications<").append(mShowNotifications).append(">");
        accountSettingsBuilder.append(", languageId<").append(mLanguageId).append(">");
        accountSettingsBuilder.append(", currencyId<").append(mCurrencyId).append(">");
        return accountSettingsBuilder.toString();
    }

}
