/*
 * Dagger component implementation for Injector that wires the app-wide dependencies and injects
 * them into one activity base class and four services. Builder collects module instances, with
 * defaults for all but AppModule. Its build method passes them to the constructor, whose
 * initialize step wraps each module factory in a ScopedProvider, so each dependency is created
 * once, on first request, and then shared. Providers are chained: SharedPreferences feeds the
 * popup, unread-message, account, currency and config objects. The account manager and an HTTP
 * cache feed OkHttp, which feeds Retrofit, the server API and then the request manager. The inject
 * methods delegate to per-class members injectors that read these providers.
 */
package com.ralvevex.app397.component;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app397.UserLocationService;
import com.ralvevex.app397.UserLocationService_MembersInjector;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app397.component.module.AccountManagerModule;
import com.ralvevex.app397.component.module.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app397.component.module.AppConfigStorageModule;
import com.ralvevex.app397.component.module.AppConfigStorageModule_ProvideAppConfigStorageFactory;
import com.ralvevex.app397.component.module.AppModule;
import com.ralvevex.app397.component.module.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app397.component.module.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app397.component.module.CurrenciesModule;
import com.ralvevex.app397.component.module.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app397.component.module.LoginPopupConfigModule;
import com.ralvevex.app397.component.module.LoginPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app397.component.module.MarketingPopupConfigModule;
import com.ralvevex.app397.component.module.MarketingPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app397.component.module.MyCartManagerModule;
import com.ralvevex.app397.component.module.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app397.component.module.NotificationHandlerModule;
import com.ralvevex.app397.component.module.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app397.component.module.RequestManagerModule;
import com.ralvevex.app397.component.module.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app397.component.module.RestModule;
import com.ralvevex.app397.component.module.RestModule_ProvideGsonFactory;
import com.ralvevex.app397.component.module.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app397.component.module.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app397.component.module.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app397.component.module.RestModule_ProvidePicassoFactory;
import com.ralvevex.app397.component.module.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app397.component.module.ServerApiModule;
import com.ralvevex.app397.component.module.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app397.component.module.SharedPreferencesModule;
import com.ralvevex.app397.component.module.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app397.component.module.UnreadChatNotificationModule;
import com.ralvevex.app397.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory;
import com.ralvevex.app397.component.module.UserDataPopupConfigModule;
import com.ralvevex.app397.component.module.UserDataPopupConfigModule_ProvideSharePopupConfigFactory;
import com.ralvevex.app397.component.network.RalveVexApi;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.component.stat.LoginPopupConfig;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.component.stat.UserDataPopupConfig;
import com.ralvevex.app397.gcm.NotificationListenerService;
import com.ralvevex.app397.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app397.gcm.RegistrationIntentService;
import com.ralvevex.app397.gcm.RegistrationIntentService_MembersInjector;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.service.ChatService;
import com.ralvevex.app397.service.ChatService_MembersInjector;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Every field below is assigned exactly once, in initialize, and is not reassigned afterwards;
 * instances come only from Builder.build.
 */
public final class DaggerInjector implements Injector {
  /**
   * Application from AppModule; the SharedPreferences and OkHttp cache providers are built from
   * it.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * Shared by every config object below, by the account manager, by the currencies manager and by
   * config storage, so all of them read and write one preferences instance.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Built from SharedPreferences and handed to the account manager, the notification handler and
   * the BaseActivity injector, which all receive the same instance.
   */
  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfigProvider;

  /**
   * Needed by the OkHttp client, the request manager, the notification handler and three members
   * injectors, which all receive one shared instance.
   */
  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;

  private Provider<MarketingPopupConfig> marketingPopupConfigProvider;

  /**
   * Context from AppModule, kept apart from the Application provider; the notification handler and
   * Picasso use this one.
   */
  private Provider<Context> providesApplicationContextProvider;

  /**
   * One Gson instance shared by config storage, the notification handler and Retrofit.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<AppConfigStorage> provideAppConfigStorageProvider;

  private Provider<NotificationHandler> provideNotificationHandlerProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  /**
   * HTTP chain: the client is built from the account manager and the cache, Retrofit from Gson and
   * the client, the API from Retrofit, and the request manager from the API plus the account
   * manager.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RalveVexApi> providesRalveVexApiProvider;

  private Provider<RequestManager> providesRequestManagerProvider;

  private Provider<LoginPopupConfig> loginPopupConfigProvider;

  private Provider<UserDataPopupConfig> userDataPopupConfigProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<ImageDownloader> provideImageDownloaderProvider;

  private Provider<MyCartManager> provideMyCartManagerProvider;

  /**
   * Per-class injectors that set a target's injected fields from the providers above; each is
   * created with a no-op injector for its supertype.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<RegistrationIntentService> registrationIntentServiceMembersInjector;

  private MembersInjector<UserLocationService> userLocationServiceMembersInjector;

  private MembersInjector<ChatService> chatServiceMembersInjector;

  private MembersInjector<NotificationListenerService>
      notificationListenerServiceMembersInjector;

  /**
   * Private, so instances come from Builder.build, which has already filled every module field;
   * the assert runs only when assertions are enabled, so otherwise a null builder fails inside
   * initialize.
   */
  private DaggerInjector(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point; the appModule setter must be called before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later factory receives it, because
   * factories are given the provider object, not a value. Moving SharedPreferences below the
   * account manager, for example, would hand that factory a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider calls the wrapped factory on the first get and returns that same instance
    // afterwards, which gives each binding here its singleton scope.
    this.providesApplicationProvider =
        ScopedProvider.create(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    // Depends on the Application provider above, so this must come after it.
    this.provideSharedPreferencesProvider =
        ScopedProvider.create(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, providesApplicationProvider));

    this.provideUnreadMessagesConfigProvider =
        ScopedProvider.create(
            UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory.create(
                builder.unreadChatNotificationModule, provideSharedPreferencesProvider));

    // Takes the preferences and unread-messages providers assigned just above, which is why those
    // two come first.
    this.provideAccountManagerProvider =
        ScopedProvider.create(
            AccountManagerModule_ProvideAccountManagerFactory.create(
                builder.accountManagerModule,
                provideSharedPreferencesProvider,
                provideUnreadMessagesConfigProvider));

    // Only needs SharedPreferences, but must precede config storage, which takes this provider.
    this.provideCurrenciesManagerProvider =
        ScopedProvider.create(
            CurrenciesModule_ProvideCurrenciesManagerFactory.create(
                builder.currenciesModule, provideSharedPreferencesProvider));

    // The marketing, login and user-data popup configs each wrap SharedPreferences alone, in their
    // own scoped provider.
    this.marketingPopupConfigProvider =
        ScopedProvider.create(
            MarketingPopupConfigModule_ProvideSharePopupConfigFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferencesProvider));

    // Comes from the same appModule as the Application provider but through its own factory and
    // ScopedProvider, so the two are cached separately.
    this.providesApplicationContextProvider =
        ScopedProvider.create(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));

    this.provideGsonProvider =
        ScopedProvider.create(RestModule_ProvideGsonFactory.create(builder.restModule));

    // Config storage reads SharedPreferences, Gson and the currencies manager, so those three are
    // assigned first.
    this.provideAppConfigStorageProvider =
        ScopedProvider.create(
            AppConfigStorageModule_ProvideAppConfigStorageFactory.create(
                builder.appConfigStorageModule,
                provideSharedPreferencesProvider,
                provideGsonProvider,
                provideCurrenciesManagerProvider));

    // Five dependencies, each assigned above, which is why this block sits after config storage.
    this.provideNotificationHandlerProvider =
        ScopedProvider.create(
            NotificationHandlerModule_ProvideNotificationHandlerFactory.create(
                builder.notificationHandlerModule,
                providesApplicationContextProvider,
                provideAccountManagerProvider,
                provideAppConfigStorageProvider,
                provideGsonProvider,
                provideUnreadMessagesConfigProvider));

    // The cache is built from the Application provider, not the Context provider.
    this.provideOkHttpCacheProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpCacheFactory.create(
                builder.restModule, providesApplicationProvider));

    // The client's factory receives the account manager and the cache; Retrofit, the API and the
    // request manager below all sit on this one client.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            RestModule_ProvideOkHttpClientFactory.create(
                builder.restModule, provideAccountManagerProvider, provideOkHttpCacheProvider));

    this.provideRetrofitProvider =
        ScopedProvider.create(
            RestModule_ProvideRetrofitFactory.create(
                builder.restModule, provideGsonProvider, provideOkHttpClientProvider));

    // The API is built from the single Retrofit instance, so every request uses the same Gson and
    // client configuration.
    this.providesRalveVexApiProvider =
        ScopedProvider.create(
            ServerApiModule_ProvidesRalveVexApiFactory.create(
                builder.serverApiModule, provideRetrofitProvider));

    // Combines the API with the account manager; the BaseActivity, registration and location
    // injectors share this one request manager.
    this.providesRequestManagerProvider =
        ScopedProvider.create(
            RequestManagerModule_ProvidesRequestManagerFactory.create(
                builder.requestManagerModule,
                providesRalveVexApiProvider,
                provideAccountManagerProvider));

    this.loginPopupConfigProvider =
        ScopedProvider.create(
            LoginPopupConfigModule_ProvideSharePopupConfigFactory.create(
                builder.loginPopupConfigModule, provideSharedPreferencesProvider));

    this.userDataPopupConfigProvider =
        ScopedProvider.create(
            UserDataPopupConfigModule_ProvideSharePopupConfigFactory.create(
                builder.userDataPopupConfigModule, provideSharedPreferencesProvider));

    // Picasso comes from the Context provider; the image downloader just below wraps this single
    // instance.
    this.providePicassoProvider =
        ScopedProvider.create(
            RestModule_ProvidePicassoFactory.create(builder.restModule, providesApplicationContextProvider));

    this.provideImageDownloaderProvider =
        ScopedProvider.create(RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));

      // The cart manager takes only its module, so no other binding has to be in place for it.
      this.provideMyCartManagerProvider =
              ScopedProvider.create(MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule));

    // The first argument is a no-op injector for AppCompatActivity, so nothing is injected at that
    // supertype level. The eleven providers follow in the order the BaseActivity injector's create
    // method takes them.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            MembersInjectors.<AppCompatActivity>noOp(),
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider,
            marketingPopupConfigProvider,
            provideNotificationHandlerProvider,
            providesRequestManagerProvider,
            loginPopupConfigProvider,
            userDataPopupConfigProvider,
            provideUnreadMessagesConfigProvider,
            provideImageDownloaderProvider,
            provideMyCartManagerProvider,
            provideAppConfigStorageProvider);

    // The registration service gets the request manager and the account manager; its IntentService
    // supertype gets nothing.
    this.registrationIntentServiceMembersInjector =
        RegistrationIntentService_MembersInjector.create(
            MembersInjectors.<IntentService>noOp(),
            providesRequestManagerProvider,
            provideAccountManagerProvider);

    // Here the no-op injector is typed to UserLocationService itself rather than to a platform
    // supertype.
    this.userLocationServiceMembersInjector =
        UserLocationService_MembersInjector.create(
            MembersInjectors.<UserLocationService>noOp(), providesRequestManagerProvider);

    // The chat service receives the account manager and the notification handler; the notification
    // listener below shares that same handler instance.
    this.chatServiceMembersInjector =
        ChatService_MembersInjector.create(
            MembersInjectors.<Service>noOp(),
            provideAccountManagerProvider,
            provideNotificationHandlerProvider);

    this.notificationListenerServiceMembersInjector =
        NotificationListenerService_MembersInjector.create(
            MembersInjectors.<GcmListenerService>noOp(), provideNotificationHandlerProvider);
  }

  /**
   * Sets the activity's injected fields from the shared providers; those fields stay unset until
   * this runs.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Each service inject delegates in the same way to its own members injector; a repeated call
   * sets the same scoped instances again.
   */
  @Override
  public void inject(RegistrationIntentService service) {
    registrationIntentServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(UserLocationService service) {
    userLocationServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(ChatService service) {
    chatServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(NotificationListenerService service) {
    notificationListenerServiceMembersInjector.injectMembers(service);
  }

  /**
   * Holds one instance per module. Every setter rejects null and returns the builder for chaining,
   * and a second call for the same module replaces the first.
   */
  public static final class Builder {
    private AccountManagerModule accountManagerModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private AppModule appModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private UserDataPopupConfigModule userDataPopupConfigModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private AppConfigStorageModule appConfigStorageModule;

    private RequestManagerModule requestManagerModule;

    private RestModule restModule;

    private ServerApiModule serverApiModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private MyCartManagerModule myCartManagerModule;

    private CurrenciesModule currenciesModule;

    private NotificationHandlerModule notificationHandlerModule;

    private Builder() {}

    /**
     * Every module except AppModule gets a default no-argument instance if unset. AppModule has no
     * default, so a builder without it fails here with IllegalStateException before any provider
     * exists.
     */
    public Injector build() {
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (userDataPopupConfigModule == null) {
        this.userDataPopupConfigModule = new UserDataPopupConfigModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (requestManagerModule == null) {
        this.requestManagerModule = new RequestManagerModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (myCartManagerModule == null) {
        this.myCartManagerModule = new MyCartManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      // At this point every module field is non-null, which initialize relies on when it reads
      // them.
      return new DaggerInjector(this);
    }

    /**
     * Null is rejected at once with a NullPointerException naming the module, so the error shows
     * at the call site rather than during build or initialize.
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      if (accountManagerModule == null) {
        throw new NullPointerException("accountManagerModule");
      }
      this.accountManagerModule = accountManagerModule;
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      if (marketingPopupConfigModule == null) {
        throw new NullPointerException("marketingPopupConfigModule");
      }
      this.marketingPopupConfigModule = marketingPopupConfigModule;
      return this;
    }

    /**
     * The only module build cannot default, so calling this is required.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      if (loginPopupConfigModule == null) {
        throw new NullPointerException("loginPopupConfigModule");
      }
      this.loginPopupConfigModule = loginPopupConfigModule;
      return this;
    }

    public Builder userDataPopupConfigModule(UserDataPopupConfigModule userDataPopupConfigModule) {
      if (userDataPopupConfigModule == null) {
        throw new NullPointerException("userDataPopupConfigModule");
      }
      this.userDataPopupConfigModule = userDataPopupConfigModule;
      return this;
    }

    public Builder unreadChatNotificationModule(
        UnreadChatNotificationModule unreadChatNotificationModule) {
      if (unreadChatNotificationModule == null) {
        throw new NullPointerException("unreadChatNotificationModule");
      }
      this.unreadChatNotificationModule = unreadChatNotificationModule;
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      if (appConfigStorageModule == null) {
        throw new NullPointerException("appConfigStorageModule");
      }
      this.appConfigStorageModule = appConfigStorageModule;
      return this;
    }

    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
      if (requestManagerModule == null) {
        throw new NullPointerException("requestManagerModule");
      }
      this.requestManagerModule = requestManagerModule;
      return this;
    }

    public Builder restModule(RestModule restModule) {
      if (restModule == null) {
        throw new NullPointerException("restModule");
      }
      this.restModule = restModule;
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      if (serverApiModule == null) {
        throw new NullPointerException("serverApiModule");
      }
      this.serverApiModule = serverApiModule;
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      if (sharedPreferencesModule == null) {
        throw new NullPointerException("sharedPreferencesModule");
      }
      this.sharedPreferencesModule = sharedPreferencesModule;
      return this;
    }
    
    public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {
      if (myCartManagerModule == null) {
        throw new NullPointerException("myCartManagerModule");
      }
      this.myCartManagerModule = myCartManagerModule;
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      if (currenciesModule == null) {
        throw new NullPointerException("currenciesModule");
      }
      this.currenciesModule = currenciesModule;
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      if (notificationHandlerModule == null) {
        throw new NullPointerException("notificationHandlerModule");
      }
      this.notificationHandlerModule = notificationHandlerModule;
      return this;
    }
  }
}
