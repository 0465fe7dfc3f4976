/*
 * Produces the OkHttpClient for the dependency graph by resolving the AccountManager and Cache
 * providers and handing both to RestModule.provideOkHttpClient. Like the image factory, it turns a
 * null result into a NullPointerException.
 */
package com.ralvevex.app397.component.module;

import com.ralvevex.app397.component.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {  
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {  
    // Both providers are resolved on every call before the module runs, and each call builds a new
    // client with new interceptor instances.
    OkHttpClient provided = module.provideOkHttpClient(accountManagerProvider.get(), cacheProvider.get()); 
    // A @Provides method not marked @Nullable must not return null, so a null fails here rather
    // than reaching an injection site.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {  
    return new RestModule_ProvideOkHttpClientFactory(module, accountManagerProvider, cacheProvider);
  }
}
