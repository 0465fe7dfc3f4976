/*
 * Dagger module that supplies one MarketingPopupConfig per component, built from the
 * SharedPreferences the component injects.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.stat.MarketingPopupConfig;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MarketingPopupConfigModule {

    @Provides
    @Singleton
    MarketingPopupConfig provideSharePopupConfig(SharedPreferences sharedPreferences) {
        return new MarketingPopupConfig(sharedPreferences);
    }
}
