/*
 * Dagger module that builds the singleton LoginPopupConfig from the injected SharedPreferences and
 * needs no other dependency.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.stat.LoginPopupConfig;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LoginPopupConfigModule {

    @Provides
    @Singleton
    LoginPopupConfig provideSharePopupConfig(SharedPreferences sharedPreferences) {
        return new LoginPopupConfig(sharedPreferences);
    }
}
