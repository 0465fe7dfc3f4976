/*
 * Builds a CurrenciesManager at each get: SharedPreferences are taken from their provider and
 * passed to the module's provideCurrenciesManager. A null result is turned into a
 * NullPointerException, so callers never receive null.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.model.tool.CurrenciesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManagerFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManagerFactory(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // The asserts only run with assertions enabled; otherwise a null provider fails at the first
    // get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // Preferences are fetched anew at each call; any reuse of one instance depends on the scope of
    // their binding.
    CurrenciesManager provided = module.provideCurrenciesManager(sharedPreferencesProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CurrenciesManager> create(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManagerFactory(module, sharedPreferencesProvider);
  }
}
