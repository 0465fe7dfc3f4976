/*
 * Top-level app configuration parsed by Gson: time offset, daily schedules, currencies, navigation
 * menu, delivery providers, brand, settings and a terms-of-use file name. Most parts have an
 * is...Valid check that callers can run before use. The list checks require the list to be
 * non-null and non-empty; the object checks require only non-null. currencies() is the only
 * accessor that substitutes an empty list for a missing one.
 */
package com.ralvevex.app397.model.settings;

import com.ralvevex.app397.model.about.DailySchedule;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    @SerializedName("currencies")
    private List<Currency> mCurrencies;

    @SerializedName("navigationMenuItems")
    private List<NavigationItem> mNavigationItems;

    @SerializedName("shipmentProviders")
    private List<DeliveryProvider> mDeliveryProviders;

    @SerializedName("appBrand")
    private AppBrand mBrand;

    @SerializedName("settings")
    private AppSettings mSettings;

    @SerializedName("termsOfUseFileName")
    private String mTermsOfUseFileName;

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    /**
     * Can return null. Check isDailySchedulesValid first where the list is required.
     */
    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public boolean isDailySchedulesValid() {
        return isListValid(mDailySchedules);
    }

    /**
     * A missing list yields a new empty ArrayList on each call, so adding to it does not change
     * the config.
     */
    public List<Currency> currencies() {
        return mCurrencies != null ? mCurrencies : new ArrayList<Currency>();
    }

    public String getTermsOfUseFileName() {
        return mTermsOfUseFileName;
    }

    public void setTermsOfUseFileName(String mTermsOfUseFileName) {
        this.mTermsOfUseFileName = mTermsOfUseFileName;
    }

    public AppBrand brand() {
        return mBrand;
    }

    public boolean isBrandValid() {
        return mBrand != null;
    }

    public AppSettings settings() {
        return mSettings;
    }

    public void setSettings(AppSettings settings) {
        mSettings = settings;
    }

    public boolean isSettingsValid() {
        return mSettings != null;
    }

    public List<NavigationItem> navigationItems() {
        return mNavigationItems;
    }

    public boolean isNavigationItemsValid() {
        return isListValid(mNavigationItems);
    }

    public List<DeliveryProvider> deliveryProviders() {
        return mDeliveryProviders;
    }

    public boolean isDeliveryProvidersValid() {
        return isListValid(mDeliveryProviders);
    }

    /**
     * Null and an empty list both give false, so "navigationMenuItems": [] counts as invalid just
     * like a missing key.
     */
    private boolean isListValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @Override
    public String toString() {
        return AppConfig.class.getSimpleName() + ", currencies<" + mCurrencies + ">, brand<" + mBrand + ">, settings<" + mSettings + ">";
    }
}
