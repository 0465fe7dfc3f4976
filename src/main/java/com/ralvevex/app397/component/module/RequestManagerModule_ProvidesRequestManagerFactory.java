/*
 * Dagger factory that creates a RequestManager by passing the current RalveVexApi and
 * AccountManager from its providers to RequestManagerModule.providesRequestManager.
 */
package com.ralvevex.app397.component.module;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RalveVexApi;
import com.ralvevex.app397.component.network.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory
    implements Factory<RequestManager> {
  private final RequestManagerModule module;
  private final Provider<RalveVexApi> apiProvider;
  private final Provider<AccountManager> accountManagerProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(
      RequestManagerModule module,
      Provider<RalveVexApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    // These are assertion-only null checks, skipped unless the JVM enables assertions.
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public RequestManager get() {
    // Both providers are read on every get(), and the module method builds a new RequestManager
    // each time.
    RequestManager provided =
        module.providesRequestManager(apiProvider.get(), accountManagerProvider.get());
    // Turns a null result into a NullPointerException, since the provide method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestManager> create(
      RequestManagerModule module,
      Provider<RalveVexApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    // This factory method forwards its arguments unchanged to the constructor.
    return new RequestManagerModule_ProvidesRequestManagerFactory(
        module, apiProvider, accountManagerProvider);
  }
}
