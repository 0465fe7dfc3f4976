/*
 * Supplies SharedPreferences to Dagger by delegating to SharedPreferencesModule. Each get()
 * fetches the Application from its provider and hands it to provideSharedPreferences. The factory
 * caches nothing itself, so any sharing of one instance comes from the module or from how the
 * component scopes this binding.
 */
package com.ralvevex.app397.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;
  private final Provider<Application> appProvider;

  public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences provided = module.provideSharedPreferences(appProvider.get());
    // Rejects a null from the module at once, so dependents never receive a null
    // SharedPreferences.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> appProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, appProvider);
  }
}
