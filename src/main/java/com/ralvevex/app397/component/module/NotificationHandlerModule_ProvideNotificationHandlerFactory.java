/*
 * Dagger factory for NotificationHandler that holds one Provider per dependency. On each get() it
 * pulls all five values and passes them to NotificationHandlerModule.provideNotificationHandler.
 * The providers are read lazily, so nothing is created until get() runs, and each call builds a
 * new handler.
 */
package com.ralvevex.app397.component.module;

import android.content.Context;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandlerFactory
    implements Factory<NotificationHandler> {
  /**
   * This is the module whose provide method builds the handler; the five providers below supply
   * its arguments in the same order.
   */
  private final NotificationHandlerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<AppConfigStorage> appConfigStorageProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public NotificationHandlerModule_ProvideNotificationHandlerFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // These null checks run only when assertions are enabled; with them off, a null provider fails
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appConfigStorageProvider != null;
    this.appConfigStorageProvider = appConfigStorageProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert unreadMessagesConfigProvider != null;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Calling each provider here resolves that dependency at this moment, so creating the handler
    // may also create the account manager or config storage behind those providers.
    NotificationHandler provided =
        module.provideNotificationHandler(
            contextProvider.get(),
            accountManagerProvider.get(),
            appConfigStorageProvider.get(),
            gsonProvider.get(),
            unreadMessagesConfigProvider.get());
    // A null handler would break the non-@Nullable contract of the provide method, so it fails
    // here instead of reaching the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<NotificationHandler> create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // This static entry point only forwards to the constructor and keeps the argument order
    // intact.
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(
        module,
        contextProvider,
        accountManagerProvider,
        appConfigStorageProvider,
        gsonProvider,
        unreadMessagesConfigProvider);
  }
}
