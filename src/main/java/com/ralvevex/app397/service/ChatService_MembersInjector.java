/*
 * Fills ChatService's injected fields from providers, acting as a Dagger MembersInjector. create
 * builds an instance that holds the supertype injector and one provider per field. injectMembers
 * first runs the Service-level injector and then takes one value from each provider per call, so
 * each provider's scope decides whether the service shares an instance.
 */
package com.ralvevex.app397.service;

import android.app.Service;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.notification.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatService_MembersInjector implements MembersInjector<ChatService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public ChatService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    // The asserts reject null arguments only when Java assertions are enabled; otherwise a null is
    // stored and fails later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(ChatService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Service-level members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<ChatService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new ChatService_MembersInjector(
        supertypeInjector, mAccountManagerProvider, mNotificationHandlerProvider);
  }
}
