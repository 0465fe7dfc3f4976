/*
 * Coordinates the menu screen's locale, logout and cart persistence. The constructor takes its
 * request, account and cart managers from the view. The two Realm repositories are created lazily
 * on first use and passed once to addCloseable, so their lifetime follows the presenter's. The
 * locale comes from the account's settings, then from stored settings, then falls back to English.
 * Logout asks the server to unregister the device and removes the local account once the call
 * finishes. restoreCart and storeCart move the in-memory cart to and from the stored
 * CartStorageModel through the same shared repository.
 */
package com.ralvevex.app397.activity.menu;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app397.db.repository.mycart.MyCartRealmRepository;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.model.network.DeviceTokenModel;
import com.ralvevex.app397.model.shop.CartStorageModel;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.util.Logger;

import java.util.Locale;

import okhttp3.ResponseBody;

class MenuPresenter extends MenuContract.Presenter {
    
    private final static String TAG = MenuPresenter.class.getSimpleName();
    /**
     * Fallback language code, used when there is no account and no stored settings.
     */
    private static final String EN = "en";
    
    private final RequestManager mRequestManager;
    private final MyCartManager mMyCartManager;
    private final AccountManager mAccountManager;
    /**
     * Left null until first needed, so these two fields cannot be final.
     */
    private AccountSettingsRepository mAccountSettingsRepository;
    private MyCartRealmRepository mMyCartRealmRepository;
    
    MenuPresenter(MenuContract.View view) {
        mRequestManager = view.getRequestManager();
        mAccountManager = view.getAccountManager();
        mMyCartManager = view.getMyCartManager();
    }
    
    @Override
    public void setAppLocale(Context baseContext) {
        // The previous default is only logged, so the log shows which language this call replaced.
        String systemLocale = Locale.getDefault().getLanguage();
        Logger.v(TAG, "setAppLocale, default " + systemLocale);
        String languageCode = getLanguageCode();
        Locale locale = new Locale(languageCode);
        // Changes the JVM-wide default, so later Locale.getDefault calls return the chosen
        // language.
        Locale.setDefault(locale);
        
        // A fresh Configuration carrying only the locale is applied to the base context's
        // resources, so strings resolve in the chosen language.
        Configuration config = new Configuration();
        config.setLocale(locale);

        Resources baseResources = baseContext.getResources();
        baseResources.updateConfiguration(config, baseResources.getDisplayMetrics());
    }
    
    /**
     * The null check means one repository per presenter and one addCloseable registration, however
     * often this is called.
     */
    private AccountSettings requestGetAccountSettingsFromRealm() {
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }
        return mAccountSettingsRepository.first();
    }
    
    private String getLanguageCode() {
        AccountSettings accountSettingsFromRealm = requestGetAccountSettingsFromRealm();
        // Priority is account settings, then stored settings, then EN. For example, with no
        // account and stored settings of "fr" this gives "fr"; with neither it gives "en". The
        // repository is read first, before isAccountExist is checked.
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().settings().getLanguageCode() :
                accountSettingsFromRealm != null ? accountSettingsFromRealm.getLanguageCode() : EN;

    }

    @Override
    public void requestUnregisterDeviceToken(ContentResolver contentResolver) {

        DeviceTokenModel deviceToken = DeviceTokenModel.create(contentResolver, "");

        // Both callbacks remove the account, so the local logout completes whether the server call
        // succeeds or fails.
        ResponseSubscriber<ResponseBody> unregisterDeviceSubscriber = new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mAccountManager.removeAccount();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mAccountManager.removeAccount();
            }
        };

        // Registering the subscription hands it to the base presenter's tracking.
        addSubscription(mRequestManager.unRegisterDevice(deviceToken, unregisterDeviceSubscriber));
    }

    @Override
    public void restoreCart() {
        // storeCart repeats this lazy setup, so whichever of the two runs first creates the
        // repository.
        if (mMyCartRealmRepository == null) {
            mMyCartRealmRepository = new MyCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }

        CartStorageModel cartStorageModel = mMyCartRealmRepository.first();
        // first() returns null when nothing is stored; the in-memory cart is then left as it is.
        if (cartStorageModel != null) {
            mMyCartManager.setCart(cartStorageModel.getShopProductModels());
        }
    }

    @Override
    public void storeCart() {
        if (mMyCartRealmRepository == null) {
            mMyCartRealmRepository = new MyCartRealmRepository();
            addCloseable(mMyCartRealmRepository);
        }

        // Wraps a snapshot of the manager's current cart product list for saving.
        CartStorageModel cartStorageModel = new CartStorageModel();
        cartStorageModel.setShopProductModels(mMyCartManager.cart());
        mMyCartRealmRepository.add(cartStorageModel);
    }
}
