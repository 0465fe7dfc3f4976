/*
 * Contract for storing an AppConfig and reading app data back: brand, settings, delivery
 * providers, navigation items, shop schedule and terms file name, plus a validity check and a
 * lookup of a navigation item's title by integer id.
 */
package com.ralvevex.app397.component;

import com.ralvevex.app397.model.about.ShopSchedule;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.AppConfig;
import com.ralvevex.app397.model.settings.AppSettings;
import com.ralvevex.app397.model.settings.DeliveryProvider;
import com.ralvevex.app397.model.settings.NavigationItem;

import java.util.List;

public interface AppConfigStorage {

    void store(AppConfig appConfig);
    AppBrand appBrand();
    AppSettings appSettings();
    List<DeliveryProvider> deliveryProviders();
    List<NavigationItem> navigationItems();
    boolean isValid();
    ShopSchedule shopSchedule();
    String termsOfUserFileName();
    String findNavigationItemTitle(int id);

}
