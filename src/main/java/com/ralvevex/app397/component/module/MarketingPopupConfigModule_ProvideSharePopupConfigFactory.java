/*
 * Builds a MarketingPopupConfig at each get: SharedPreferences are taken from their provider and
 * passed to this module's provideSharePopupConfig. A null result is turned into a
 * NullPointerException, so callers never receive null.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfigFactory(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // The asserts only run with assertions enabled; otherwise a null provider fails at the first
    // get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {
    // Preferences are fetched anew at each call; whether the config is a single instance depends
    // on the scope of this binding.
    MarketingPopupConfig provided = module.provideSharePopupConfig(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MarketingPopupConfig> create(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
  }
}
