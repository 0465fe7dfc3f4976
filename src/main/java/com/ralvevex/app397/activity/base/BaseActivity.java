/*
 * On create, this base activity pulls its shared services from the application's injector, and the
 * BaseContract getters then hand them out. It also tracks which activity is in the foreground on
 * the application object: it registers itself on resume and unregisters only if it is still the
 * registered one. The time between resume and pause is added to the marketing popup's share
 * duration. Template and brand color are worked out lazily and cached for the life of the
 * activity. Fields marked @Inject stay null until onCreate has run, so lifecycle code and getters
 * depend on that call happening first.
 */
package com.ralvevex.app397.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindColor;

import com.ralvevex.app397.MainApplication;
import com.ralvevex.app397.R;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.AppConfigStorage;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.notification.NotificationHandler;
import com.ralvevex.app397.component.stat.LoginPopupConfig;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.component.stat.UnreadMessagesConfig;
import com.ralvevex.app397.component.stat.UserDataPopupConfig;
import com.ralvevex.app397.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.model.settings.AppBrand;
import com.ralvevex.app397.model.settings.Currency;
import com.ralvevex.app397.model.template.AbstractTemplate;
import com.ralvevex.app397.model.template.TemplateFactory;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.ralvevex.app397.model.tool.MyCartManager;
import com.ralvevex.app397.util.Logger;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements BaseContract {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Filled from the color resource by the view binding, not by injection, and used by
     * getBrandColor as the fallback.
     */
    @BindColor(R.color.colorPrimary) int mPrimaryColor;

    private MainApplication mMainApplication;
    /**
     * Wall-clock time of the last onResume; onPause measures the session from it.
     */
    private long mSessionStartTime;

    /* injections */
    @Inject AccountManager mAccountManager;
    @Inject CurrenciesManager mCurrenciesManager;
    @Inject MarketingPopupConfig mMarketingPopupConfig;
    @Inject LoginPopupConfig mLoginPopupConfig;
    @Inject UserDataPopupConfig mUserDataPopupConfig;
    @Inject UnreadMessagesConfig mUnreadMessagesConfig;
    @Inject NotificationHandler mNotificationHandler;
    @Inject RequestManager mRequestManager;
    @Inject MyCartManager mMyCartManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject AppConfigStorage mAppConfigStorage;
    /* injections */

    private AbstractTemplate mCachedTemplate;
    private Integer mCachedBrandColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v(TAG, "onCreate");

        // The cast throws ClassCastException if the application object is not a MainApplication.
        mMainApplication = (MainApplication) getApplicationContext();
        // Must run before anything reads the injected fields; onPause and onDestroy both use them.
        mMainApplication.getInjector().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mMainApplication.setCurrentActivity(this);

        mSessionStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the registration only when it still points at this activity, so an activity that
        // has already resumed is not unregistered.
        clearReferences();
        Logger.v(TAG, "onPause");

        long sessionEndTime = System.currentTimeMillis();
        // For example, a resume at 10,000 ms and a pause at 25,500 ms give 15,500 ms, logged as
        // 15.5 sec and added to the share duration.
        long sessionDuration = sessionEndTime - mSessionStartTime;
        Logger.v(TAG, "onPause, sessionDuration " + (sessionDuration / 1000.0f) + " sec");
        mMarketingPopupConfig.increaseTillShareDuration(sessionDuration);

        Logger.v(TAG, "onPause, tillShareSessionDuration " + (mMarketingPopupConfig.tillShareSessionDuration() / 1000.0f) + " sec");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReferences();
        // Resets the login dialog flag to false each time any subclass instance is destroyed.
        mLoginPopupConfig.setDialogShown(false);
    }

    private void clearReferences() {
        Activity currActivity = mMainApplication.getCurrentActivity();
        // Compares with equals rather than clearing unconditionally, because pause and destroy can
        // run after another activity has registered itself.
        if (this.equals(currActivity)) {
            mMainApplication.setCurrentActivity(null);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase){
        // Wraps the base context with Calligraphy so that its font settings apply to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public AppConfigStorage appConfigStorage() {
        return mAppConfigStorage;
    }

    @Override
    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    @Override
    public CurrenciesManager getCurrenciesManager() {
        return mCurrenciesManager;
    }

    @Override
    public Currency getCurrency() {
        // Uses the stored account's currency id when an account exists, else the currency of the
        // stored account settings, and the default currency when there are none.
        if (!mAccountManager.isAccountExist()) {
            // When no account exists, each call opens a new repository and reads its first
            // settings row.
            AccountSettingsRepository accountSettingsRepository = new AccountSettingsRepository();
            AccountSettings accountSettings = accountSettingsRepository.first();
            accountSettingsRepository.close();
            if (accountSettings != null) {
                return mCurrenciesManager.findById(accountSettings.currencyId());
            }
        }
        return mAccountManager.isAccountExist() ? mCurrenciesManager.findById(mAccountManager.restoreAccount().settings().currencyId()) : mCurrenciesManager.getDefault();
    }

    @Override
    public MarketingPopupConfig getMarketingPopupConfig() {
        return mMarketingPopupConfig;
    }

    @Override
    public LoginPopupConfig getLoginPopupConfig() {
        return mLoginPopupConfig;
    }

    @Override
    public UserDataPopupConfig getUserDataPopupConfig() {
        return mUserDataPopupConfig;
    }

    @Override
    public UnreadMessagesConfig getUnreadMessagesConfig() {
        return mUnreadMessagesConfig;
    }

    @Override
    public NotificationHandler getNotificationHandler() {
        return mNotificationHandler;
    }

    @Override
    public RequestManager getRequestManager() {
        return mRequestManager;
    }

    @Override
    public MyCartManager getMyCartManager() {
        return mMyCartManager;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public Integer getLoggedUserId() {
        // Returns null when no account is stored, which is why the type is Integer and not int.
        return mAccountManager.isAccountExist() ? mAccountManager.restoreAccount().id() : null;
    }

    @Override
    public AbstractTemplate getTemplate() {
        // Built once from the brand's template type and then reused, so a brand change after this
        // point is not seen by this activity.
        if (mCachedTemplate == null) {
            mCachedTemplate = TemplateFactory.create(mAppConfigStorage.appBrand().templateType());
        }
        return mCachedTemplate;
    }

    @Override
    public int getBrandColor() {
        Logger.v(TAG, "getBrandColor");
        // Stored as an Integer so that null can mean "not computed yet"; 0 is a valid color value.
        if (mCachedBrandColor == null) {
            AppBrand appBrand = mAppConfigStorage.appBrand();
            // Falls back to mPrimaryColor when there is no brand or its color did not parse; if
            // the binding has not run yet, that fallback is 0 and gets cached.
            if (appBrand != null && appBrand.parsedColor() != null) {
                mCachedBrandColor = appBrand.parsedColor();
            } else {
                mCachedBrandColor = mPrimaryColor;
            }
        }
        return mCachedBrandColor;
    }
}
