/*
 * Dagger component contract listing the fourteen modules whose bindings make up the object graph
 * and the five classes that can receive field injection from it. DaggerInjector implements it, and
 * its builder must be given an AppModule; the other modules get default instances.
 */
package com.ralvevex.app397.component;

import com.ralvevex.app397.UserLocationService;
import com.ralvevex.app397.activity.base.BaseActivity;
import com.ralvevex.app397.component.module.AccountManagerModule;
import com.ralvevex.app397.component.module.AppConfigStorageModule;
import com.ralvevex.app397.component.module.AppModule;
import com.ralvevex.app397.component.module.CurrenciesModule;
import com.ralvevex.app397.component.module.LoginPopupConfigModule;
import com.ralvevex.app397.component.module.MarketingPopupConfigModule;
import com.ralvevex.app397.component.module.MyCartManagerModule;
import com.ralvevex.app397.component.module.NotificationHandlerModule;
import com.ralvevex.app397.component.module.RequestManagerModule;
import com.ralvevex.app397.component.module.RestModule;
import com.ralvevex.app397.component.module.ServerApiModule;
import com.ralvevex.app397.component.module.SharedPreferencesModule;
import com.ralvevex.app397.component.module.UnreadChatNotificationModule;
import com.ralvevex.app397.component.module.UserDataPopupConfigModule;
import com.ralvevex.app397.gcm.NotificationListenerService;
import com.ralvevex.app397.gcm.RegistrationIntentService;
import com.ralvevex.app397.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope here matches the scoped providers in DaggerInjector: one instance of each
 * binding per Injector object, so two Injector objects would hold two separate graphs.
 */
@Singleton
@Component(
  modules = {
    AccountManagerModule.class,
    MarketingPopupConfigModule.class,
    AppModule.class,
    LoginPopupConfigModule.class,
    UserDataPopupConfigModule.class,
    UnreadChatNotificationModule.class,
    AppConfigStorageModule.class,
    RequestManagerModule.class,
    RestModule.class,
    ServerApiModule.class,
    SharedPreferencesModule.class,
    MyCartManagerModule.class,
    CurrenciesModule.class,
    NotificationHandlerModule.class
  })
public interface Injector {

    // Each method fills the injected fields of the given object; a BaseActivity subclass passed
    // here gets only the fields declared on BaseActivity.
    void inject(UserLocationService userLocationService);
    void inject(BaseActivity baseActivity);

    void inject(NotificationListenerService notificationListenerService);

    void inject(RegistrationIntentService registrationIntentService);

    void inject(ChatService chatService);

}
