/*
 * Builds a LoginPopupConfig at each get: SharedPreferences are taken from their provider and
 * passed to the module's provideSharePopupConfig. A null result is turned into a
 * NullPointerException, so callers never receive null.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.stat.LoginPopupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideSharePopupConfigFactory(LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // The asserts only run with assertions enabled; otherwise a null provider fails at the first
    // get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public LoginPopupConfig get() {
    // Preferences are fetched anew at each call; any reuse of one instance depends on the scope of
    // their binding.
    LoginPopupConfig provided = module.provideSharePopupConfig(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginPopupConfig> create(LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
  }
}
