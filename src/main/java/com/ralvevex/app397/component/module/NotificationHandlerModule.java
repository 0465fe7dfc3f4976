/*
 * Dagger module that builds the singleton NotificationHandler from the Context, AccountManager,
 * AppConfigStorage, Gson and UnreadMessagesConfig.
 */
package com.ralvevex.app397.component.module;

import android.content.Context;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NotificationHandlerModule {

    public NotificationHandlerModule() {
    }
    
    @Provides
    @Singleton
    NotificationHandler provideNotificationHandler(Context context, AccountManager accountManager, AppConfigStorage appConfigStorage, Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
        // The argument order must match the NotificationHandler constructor; the dependencies
        // arrive already built, so this module adds no logic of its own.
        return new NotificationHandler(context, accountManager, appConfigStorage, gson, unreadMessagesConfig);
    }
}
