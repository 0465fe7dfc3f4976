/*
 * Produces the ImageDownloader for the dependency graph by resolving the Picasso provider and
 * passing the result to RestModule.provideImageDownloader, refusing a null result.
 */
package com.ralvevex.app397.component.module;

import com.ralvevex.app397.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;
  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(RestModule module, Provider<Picasso> picassoProvider) {  
    // The asserts only run when Java assertions are enabled; otherwise null arguments are stored
    // and fail later inside get().
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {  
    // Each get() resolves Picasso again and calls the module again, producing a new downloader per
    // call.
    ImageDownloader provided = module.provideImageDownloader(picassoProvider.get()); 
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ImageDownloader> create(RestModule module, Provider<Picasso> picassoProvider) {  
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }
}
