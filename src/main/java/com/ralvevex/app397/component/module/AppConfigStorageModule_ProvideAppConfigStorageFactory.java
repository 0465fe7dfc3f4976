/*
 * Dagger factory that produces AppConfigStorage by passing the current SharedPreferences, Gson and
 * CurrenciesManager from its providers to AppConfigStorageModule.provideAppConfigStorage.
 */
package com.ralvevex.app397.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorageFactory
    implements Factory<AppConfigStorage> {
  /**
   * This is the module instance whose provide method is called; the three providers below are read
   * only inside get().
   */
  private final AppConfigStorageModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorageFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    // These asserts check for null only when assertions are enabled, so in normal runs a null
    // provider first shows up as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert currenciesManagerProvider != null;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // Every call builds a new storage object with fresh, empty in-memory caches, so sharing one
    // instance depends on how this factory is used.
    AppConfigStorage provided =
        module.provideAppConfigStorage(
            sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get());
    // Rejects a null result, because the provide method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppConfigStorage> create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorageFactory(
        module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }
}
