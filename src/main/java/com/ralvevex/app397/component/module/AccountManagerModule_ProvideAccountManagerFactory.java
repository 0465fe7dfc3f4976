/*
 * Dagger factory that builds the AccountManager by calling
 * AccountManagerModule.provideAccountManager with the values its two providers return at call
 * time.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManagerFactory implements Factory<AccountManager> {
  private final AccountManagerModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled;
    // otherwise a null is stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert unreadMessagesConfigProvider != null;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public AccountManager get() {
    // Each get() asks the providers again and calls the module afresh, so keeping a single
    // instance depends on how this factory is used.
    AccountManager provided =
        module.provideAccountManager(
            sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get());
    // The @Provides method is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccountManager> create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new AccountManagerModule_ProvideAccountManagerFactory(
        module, sharedPreferencesProvider, unreadMessagesConfigProvider);
  }
}
