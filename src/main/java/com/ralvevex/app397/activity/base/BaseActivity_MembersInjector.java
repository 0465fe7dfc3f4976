/*
 * Fills BaseActivity's @Inject fields from Dagger providers. create builds an instance holding the
 * superclass injector and one Provider per field. injectMembers first runs the superclass
 * injector, then assigns every field from its provider's get(). Whether a field receives a shared
 * object or a new one on each call depends on how that provider is scoped. Eleven fields are
 * filled here; any field added to BaseActivity with @Inject also needs a provider, a constructor
 * parameter and an assignment in this class.
 */
package com.ralvevex.app397.activity.base;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.component.stat.LoginPopupConfig;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.component.stat.UserDataPopupConfig;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.ralvevex.app397.model.tool.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Injects AppCompatActivity's own members; injectMembers runs it before touching this class's
   * fields.
   */
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<AccountManager> mAccountManagerProvider;
  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;
  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;
  private final Provider<NotificationHandler> mNotificationHandlerProvider;
  private final Provider<RequestManager> mRequestManagerProvider;
  private final Provider<LoginPopupConfig> mLoginPopupConfigProvider;
  private final Provider<UserDataPopupConfig> mUserDataPopupConfigProvider;
  private final Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider;
  private final Provider<ImageDownloader> mImageDownloaderProvider;
  private final Provider<MyCartManager> mMyCartManagerProvider;
  private final Provider<AppConfigStorage> mAppConfigStorageProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UserDataPopupConfig> mUserDataPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider) {
    // Java asserts run only when the VM enables them, so a null provider may get past the
    // constructor and fail later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mLoginPopupConfigProvider != null;
    this.mLoginPopupConfigProvider = mLoginPopupConfigProvider;
    assert mUserDataPopupConfigProvider != null;
    this.mUserDataPopupConfigProvider = mUserDataPopupConfigProvider;
    assert mUnreadMessagesConfigProvider != null;
    this.mUnreadMessagesConfigProvider = mUnreadMessagesConfigProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mAppConfigStorageProvider != null;
    this.mAppConfigStorageProvider = mAppConfigStorageProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fails fast with a clear message instead of a NullPointerException on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each provider's get() is called once per injectMembers call, in this fixed order, which
    // differs from the constructor's parameter order but does not affect the result.
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
    instance.mUserDataPopupConfig = mUserDataPopupConfigProvider.get();
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor. Each parameter has its own
   * Provider type, so swapping two arguments fails to compile.
   */
  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UserDataPopupConfig> mUserDataPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, mAccountManagerProvider, mCurrenciesManagerProvider, mMarketingPopupConfigProvider, mNotificationHandlerProvider, mRequestManagerProvider, mLoginPopupConfigProvider, mUserDataPopupConfigProvider, mUnreadMessagesConfigProvider, mImageDownloaderProvider, mMyCartManagerProvider, mAppConfigStorageProvider);
  }
}
