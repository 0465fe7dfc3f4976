/*
 * Dagger members injector for NotificationListenerService. It holds the injector of the
 * GcmListenerService superclass and a provider for NotificationHandler, both checked by assertions
 * when constructed. injectMembers first lets the superclass injector fill inherited members, then
 * sets mNotificationHandler from the provider. The static create method builds an injector from
 * these two dependencies.
 */
package com.ralvevex.app397.gcm;

import com.ralvevex.app397.component.notification.NotificationHandler;
import com.google.android.gms.gcm.GcmListenerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListenerService_MembersInjector implements MembersInjector<NotificationListenerService> {
  private final MembersInjector<GcmListenerService> supertypeInjector;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NotificationListenerService_MembersInjector(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    // Assertions only run when the JVM has them enabled, so a null dependency may otherwise go
    // unnoticed until injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  @Override
  public void injectMembers(NotificationListenerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection, so scoping of the handler is up to the provider.
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static MembersInjector<NotificationListenerService> create(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new NotificationListenerService_MembersInjector(supertypeInjector, mNotificationHandlerProvider);
  }
}
