/*
 * Implements member injection for UserLocationService. The supertype injector runs first, then the
 * RequestManager field gets a value from its provider. Instances are made through create with both
 * collaborators.
 */
package com.ralvevex.app397;

import com.ralvevex.app397.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of UserLocationService after the supertype injector has run.
 */
public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final MembersInjector<? super UserLocationService> supertypeInjector;
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserLocationService_MembersInjector(
      MembersInjector<? super UserLocationService> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    // The asserts only run with assertions enabled; otherwise a null argument is stored and fails
    // at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  @Override
  public void injectMembers(UserLocationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection; whether each call returns a shared instance
    // depends on the binding's scope.
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static MembersInjector<UserLocationService> create(
      MembersInjector<? super UserLocationService> supertypeInjector,
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserLocationService_MembersInjector(supertypeInjector, mRequestManagerProvider);
  }
}
