/*
 * Provides the Context binding by calling providesApplicationContext on the module at each get. A
 * null result throws NullPointerException instead of reaching a class that injects a Context.
 */
package com.ralvevex.app397.component.module;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {
    // The assert only runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.providesApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvidesApplicationContextFactory(module);
  }
}
