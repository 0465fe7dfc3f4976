/*
 * Supplies a singleton AppConfigStorage that saves the app configuration in SharedPreferences as
 * Gson JSON and keeps an in-memory copy of each part. store splits an AppConfig into shop
 * schedule, navigation items, delivery providers, brand, settings and terms-of-use file name. It
 * writes each part under its own key, updates the matching field, and hands the currencies to
 * CurrenciesManager. The getters return the field when it is set and otherwise restore it from
 * preferences, so a fresh process reads back what an earlier store saved. isValid reports whether
 * the navigation items, brand and settings are all present.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.model.about.DailySchedule;
import com.ralvevex.app397.model.about.ShopSchedule;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.AppConfig;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.model.settings.DeliveryProvider;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.ralvevex.app397.util.ListParameterizedType;
import com.ralvevex.app397.util.Utils;
import com.google.gson.Gson;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@dagger.Module
public class AppConfigStorageModule {

    private static final String NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF";
    private static final String DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF";
    private static final String APP_BRAND_PREF = "APP_BRAND_PREF";
    private static final String APP_SETTINGS_PREF = "APP_SETTINGS_PREF";
    private static final String SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF";
    private static final String TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF";

    public AppConfigStorageModule() {
    }

    @Provides
    @Singleton
    AppConfigStorage provideAppConfigStorage(final SharedPreferences sharedPreferences, final Gson gson, 
                                             final CurrenciesManager currenciesManager) {
        return new AppConfigStorage() {

            // in-memory copies of the stored config
            private List<NavigationItem> mNavigationItems;
            // A null field means the part is not loaded yet; the list getters replace null with a
            // list, possibly empty, on their first call.
            private List<DeliveryProvider> mDeliveryProviders;
            private AppBrand mAppBrand;
            private AppSettings mAppSettings;
            private ShopSchedule mShopSchedule;

            @Override
            public void store(AppConfig appConfig) {
                // Each part is written with its own apply(); if a later part throws, the earlier
                // keys already hold the new values while the later ones keep the old.
                storeShopSchedule(appConfig.timeOffsetInHours(), appConfig.dailySchedules());
                storeNavigationItems(appConfig.navigationItems());
                storeDeliveryProviders(appConfig.deliveryProviders());
                storeAppBrand(appConfig.brand());
                storeAppSettings(appConfig.settings());
                storeTermsOfUseFileName(appConfig.getTermsOfUseFileName());
                currenciesManager.store(appConfig.currencies());
            }

            @Override
            public boolean isValid() {
                List<NavigationItem> navigationItems = navigationItems();
                // After navigationItems() the list is never null, so for it the emptiness check is
                // what fails when nothing is stored; brand and settings may restore as null.
                return !Utils.isEmpty(navigationItems) && appBrand() != null && appSettings() != null;
            }

            @Override
            public String termsOfUserFileName() {
                // The name was saved as JSON, so it is decoded back through String.class rather
                // than read as a raw preference string.
                return restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String.class);
            }
            
            private void storeShopSchedule(int timeOffsetInHours, List<DailySchedule> dailySchedules) {
                mShopSchedule = new ShopSchedule(timeOffsetInHours, dailySchedules);
                storeJsonObject(mShopSchedule, SHOP_SCHEDULE_PREF);
            }
            
            private void storeTermsOfUseFileName(String termsOfUseFileName) {
                storeJsonObject(termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF);
            }

            @Override
            public ShopSchedule shopSchedule() {
                if (mShopSchedule == null) {
                    mShopSchedule = restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule.class);
                }
                return mShopSchedule;
            }
            
            private void storeNavigationItems(List<NavigationItem> navigationItems) {
                // A fresh copy is made, so later changes to the caller's list do not alter the
                // cache; a null argument makes addAll throw.
                mNavigationItems = new ArrayList<>();
                mNavigationItems.addAll(navigationItems);
                storeJsonObject(mNavigationItems, NAVIGATION_ITEMS_PREF);
            }

            @Override
            public List<NavigationItem> navigationItems() {
                // The list loads at most once per instance: after the first call the field is
                // non-null even when the restored list was empty, so only a later store can change
                // it.
                if (mNavigationItems == null) {
                    mNavigationItems = new ArrayList<>();
                    List<NavigationItem> navigationItems = restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem.class);
                    if (!Utils.isEmpty(navigationItems)) {
                        mNavigationItems.addAll(navigationItems);
                    }
                }
                return mNavigationItems;
            }

            @Override
            public String findNavigationItemTitle(int type) {
                // Reads only the cached field and never triggers a restore, so it returns null
                // until navigationItems() or store has filled the list, and also when no item has
                // the given type; the first match wins.
                if (mNavigationItems != null) {
                    for (NavigationItem item : mNavigationItems) {
                        if (item.type() == type) {
                            return item.name();
                        }
                    }
                }
                return null;
            }
            
            private void storeDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
                mDeliveryProviders = new ArrayList<>();
                mDeliveryProviders.addAll(deliveryProviders);
                storeJsonObject(mDeliveryProviders, DELIVERY_PROVIDERS_PREF);
            }

            @Override
            public List<DeliveryProvider> deliveryProviders() {
                // Uses the same one-time lazy load as navigationItems(), keeping an empty list
                // when nothing usable comes back.
                if (mDeliveryProviders == null) {
                    mDeliveryProviders = new ArrayList<>();
                    List<DeliveryProvider> deliveryProviders = restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider.class);
                    if (!Utils.isEmpty(deliveryProviders)) {
                        mDeliveryProviders.addAll(deliveryProviders);
                    }
                }
                return mDeliveryProviders;
            }
            
            private void storeAppBrand(AppBrand appBrand) {
                mAppBrand = appBrand;
                storeJsonObject(appBrand, APP_BRAND_PREF);
            }

            @Override
            public AppBrand appBrand() {
                // Unlike the lists, a missing brand leaves the field null, so every call retries
                // the restore until a value exists.
                if (mAppBrand == null) {
                    mAppBrand = restoreJsonObject(APP_BRAND_PREF, AppBrand.class);
                }
                return mAppBrand;
            }
            
            private void storeAppSettings(AppSettings appSettings) {
                mAppSettings = appSettings;
                storeJsonObject(appSettings, APP_SETTINGS_PREF);
            }

            @Override
            public AppSettings appSettings() {
                if (mAppSettings == null) {
                    // As with the brand, a null result is not cached, so the restore repeats on
                    // each call.
                    mAppSettings = restoreJsonObject(APP_SETTINGS_PREF, AppSettings.class);
                }
                return mAppSettings;
            }
            
            private void storeJsonObject(Object src, String key) {
                // Every part goes through the same injected Gson, so its setup must match the one
                // used by restoreJsonObject and restoreJsonList.
                String json = gson.toJson(src);
                sharedPreferences.edit().putString(key, json).apply();
            }
            
            private <T> T restoreJsonObject(String key, Class<T> classOfT) {
                String json = sharedPreferences.getString(key, null);
                return gson.fromJson(json, classOfT);
            }
            
            private <T> List<T> restoreJsonList(String key, Class<T> classOfT) {
                // A plain List class token would lose the element type to erasure, so a Type built
                // from classOfT is passed to Gson instead.
                String json = sharedPreferences.getString(key, "");
                return gson.fromJson(json, new ListParameterizedType(classOfT));
            }
        };
    }
}
