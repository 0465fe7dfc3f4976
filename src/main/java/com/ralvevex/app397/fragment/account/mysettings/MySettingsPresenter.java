/*
 * Presenter for the settings screen that loads and saves account settings for a MySettingsContract
 * view. It uses the request manager for network calls, the account manager for the locally stored
 * account, and the currencies manager to map between spinner positions and currency ids. Loading
 * reads the stored account's settings when one exists and otherwise fetches them by device id.
 * Saving sends the settings to the server, and only after success writes them to the local
 * repository, updates the stored account and tells the view. Both network calls are registered
 * through addSubscription.
 */
package com.ralvevex.app397.fragment.account.mysettings;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.db.repository.acccountsettings.AccountSettingsRepository;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.account.AccountSettings;
import com.ralvevex.app397.model.settings.NavigationItem;
import com.ralvevex.app397.model.tool.CurrenciesManager;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class MySettingsPresenter extends MySettingsContract.Presenter {

    private static final String TAG = MySettingsPresenter.class.getSimpleName();

    private final MySettingsContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    private final CurrenciesManager mCurrenciesManager;
    /**
     * Null until the first successful save, then reused for every later save.
     */
    private AccountSettingsRepository mAccountSettingsRepository;
    private final String mServerScreenTitle;

    /**
     * The screen title is looked up once here by the MY_SETTINGS menu type and is then returned
     * unchanged by serverScreenTitle.
     */
    MySettingsPresenter(MySettingsContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
        mCurrenciesManager = controller.getCurrenciesManager();
        // 6 is the settings screen's navigation item id
        mServerScreenTitle = controller.appConfigStorage()
                .findNavigationItemTitle(NavigationItem.MenuType.MY_SETTINGS);
    }

    @Override
    public String serverScreenTitle() {
        return mServerScreenTitle;
    }

    @Override
    public String[] currencyCodes() {
        return mCurrenciesManager.currencyCodes();
    }

    @Override
    public int toSpinnerId(int currencyId) {
        return mCurrenciesManager.toZeroId(currencyId);
    }

    /**
     * With an empty currency list the spinner position is ignored and the account's currency id
     * comes back unchanged. For example, account currency 5 with position 2 yields 5 when the list
     * is empty, and otherwise yields whatever id the manager maps position 2 to.
     */
    @Override
    public int toCurrencyId(int accountCurrencyId, int spinnerSelectionPos) {
        return !mCurrenciesManager.isCurrenciesEmpty() ? mCurrenciesManager.toCurrencyId(spinnerSelectionPos) : accountCurrencyId;
    }

    private void requestSaveAccountSettingsToRealm(final AccountSettings accountSettings) {
        // Lazy creation means a screen that never saves opens no repository. addCloseable
        // registers the new repository with the base presenter.
        if (mAccountSettingsRepository == null) {
            mAccountSettingsRepository = new AccountSettingsRepository();
            addCloseable(mAccountSettingsRepository);
        }
        mAccountSettingsRepository.add(accountSettings);
    }

    private void onSaveAccountSuccess(AccountSettings accountSettings) {
        // The local account is updated only when one exists, but the view is told of success
        // either way.
        if (mAccountManager.isAccountExist()) {
            Account account = mAccountManager.restoreAccount();
            account.setSettings(accountSettings);
            mAccountManager.storeAccount(account);
        }

        mView.onSaveAccountSuccess();
    }

    @Override
    public void requestSaveAccountSettings(final AccountSettings accountSettings, String deviceToken) {
        // On success the settings reach the local repository before the account and the view are
        // updated. On error nothing is stored locally, and the view gets the error id and message.
        addSubscription(mRequestManager.setSettings(accountSettings, deviceToken, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                requestSaveAccountSettingsToRealm(accountSettings);
                onSaveAccountSuccess(accountSettings);
            }

            @Override
            public void onError(RetrofitException error, Integer errorMessageId, String message) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mView.onSaveAccountError(errorMessageId, message);
            }
        }));
    }

    @Override
    public void requestGetAccountSettings(String deviceId) {
        Logger.v(TAG, "requestGetAccountSettings");
        // A stored account skips the network: its settings go straight to the view. The flag
        // passed along tells the view whether the currency list is empty.
        if (mAccountManager.isAccountExist()) {
            mView.onGetAccountSuccess(mAccountManager.restoreAccount().settings(), mCurrenciesManager.isCurrenciesEmpty());
        } else {
            addSubscription(mRequestManager.getSettings(deviceId, new ResponseSubscriber<AccountSettings>() {
                @Override
                public void onSuccess(AccountSettings object) {
                    mView.onGetAccountSuccess(object, mCurrenciesManager.isCurrenciesEmpty());
                }

                @Override
                public void onError(RetrofitException error, Integer errorMessageId, String message) {
                    Logger.v(TAG, "requestSaveAccount, onError");
                    mView.onGetAccountError(errorMessageId, message);
                }
            }));
        }
    }
}
