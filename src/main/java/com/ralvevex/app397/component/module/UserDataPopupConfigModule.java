/*
 * Provides a single UserDataPopupConfig over the shared SharedPreferences; the binding is chosen
 * by return type, so the method's name has no effect.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.stat.UserDataPopupConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UserDataPopupConfigModule {

    @Provides
    @Singleton
    UserDataPopupConfig provideSharePopupConfig(SharedPreferences sharedPreferences) {
        return new UserDataPopupConfig(sharedPreferences);
    }
}
