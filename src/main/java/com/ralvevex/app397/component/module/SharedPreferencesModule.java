/*
 * Exposes the application's default SharedPreferences as one injectable instance, which the config
 * modules here wrap into UnreadMessagesConfig and UserDataPopupConfig.
 */
package com.ralvevex.app397.component.module;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SharedPreferencesModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application app) {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }
}
