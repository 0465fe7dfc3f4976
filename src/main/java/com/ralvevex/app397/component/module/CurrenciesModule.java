/*
 * Dagger module that creates the single CurrenciesManager from the injected SharedPreferences;
 * AppConfigStorageModule receives this instance for currency data.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.model.tool.CurrenciesManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CurrenciesModule {

    public CurrenciesModule() {
    }

    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences sharedPreferences) {
        return new CurrenciesManager(sharedPreferences);
    }
}
