/*
 * Contract implemented by BaseActivity. Code typed against it can reach the shared app services,
 * the current currency, the logged-in user id, the template and the brand color without referring
 * to the activity class.
 */
package com.ralvevex.app397.activity.base;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.component.stat.LoginPopupConfig;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.component.stat.UserDataPopupConfig;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.ralvevex.app397.model.tool.MyCartManager;

public interface BaseContract {

    AppConfigStorage appConfigStorage();
    AccountManager getAccountManager();
    CurrenciesManager getCurrenciesManager();
    Currency getCurrency();
    MarketingPopupConfig getMarketingPopupConfig();
    LoginPopupConfig getLoginPopupConfig();
    UserDataPopupConfig getUserDataPopupConfig();
    UnreadMessagesConfig getUnreadMessagesConfig();
    NotificationHandler getNotificationHandler();

    RequestManager getRequestManager();
    MyCartManager getMyCartManager();
    ImageDownloader getImageDownloader();

    /**
     * Nullable: BaseActivity returns null when no account is stored.
     */
    Integer getLoggedUserId();
    AbstractTemplate getTemplate();

    /**
     * A plain int that is never null; BaseActivity falls back to the primary color when the brand
     * has none.
     */
    int getBrandColor();
}
