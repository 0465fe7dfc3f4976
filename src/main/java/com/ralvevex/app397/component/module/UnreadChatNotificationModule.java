/*
 * Wraps the injected default SharedPreferences in an UnreadMessagesConfig, giving one shared
 * instance per component because the provider is marked @Singleton.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.stat.UnreadMessagesConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UnreadChatNotificationModule {

    @Provides
    @Singleton
    UnreadMessagesConfig provideUnreadMessagesConfig(SharedPreferences sharedPreferences) {
        return new UnreadMessagesConfig(sharedPreferences);
    }
}
