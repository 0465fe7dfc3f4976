/*
 * Dagger members injector for RegistrationIntentService. It holds the injector of the
 * IntentService superclass and providers for RequestManager and AccountManager, each checked by an
 * assertion in the constructor. injectMembers rejects a null instance, lets the superclass
 * injector fill inherited members, then sets the two fields from their providers. The static
 * create method builds an injector from these dependencies.
 */
package com.ralvevex.app397.gcm;

import android.app.IntentService;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationIntentService_MembersInjector implements MembersInjector<RegistrationIntentService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<AccountManager> mAccountManagerProvider;

  public RegistrationIntentService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    // Assertions only run when the JVM has them enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
  }

  @Override
  public void injectMembers(RegistrationIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled first, then this class's fields.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried on every injection; whether the instances are shared depends on how
    // the providers are scoped.
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static MembersInjector<RegistrationIntentService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<AccountManager> mAccountManagerProvider) {
    return new RegistrationIntentService_MembersInjector(supertypeInjector, mRequestManagerProvider, mAccountManagerProvider);
  }
}
