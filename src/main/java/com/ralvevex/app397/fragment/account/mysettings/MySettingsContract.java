package com.ralvevex.app397.fragment.account.mysettings;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.account.AccountSettings;

/**
 * Presenter and View contract for the settings screen: notifications, language and currency.
 */
interface MySettingsContract {

    /**
     * The View also listens for pull-to-refresh. Error ids are string resources and may be null.
     */
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onGetAccountSuccess(AccountSettings settings, boolean isCurrenciesEmpty);

        void onGetAccountError(Integer errorStringId, String message);

        void onSaveAccountSuccess();

        void onSaveAccountError(Integer errorStringId, String message);
    }

    abstract class Presenter extends BasePresenter {

        abstract String serverScreenTitle();

        abstract String[] currencyCodes();

        abstract int toSpinnerId(int currencyId);

        abstract int toCurrencyId(int accountCurrencyId, int spinnerSelectionPos);

        abstract void requestSaveAccountSettings(AccountSettings settings, String deviceToken);

        abstract void requestGetAccountSettings(String deviceId);
    }
}
