/*
 * Signs a user in through three chained network requests: a login that returns tokens, a fetch of
 * the account, and a save of that account back to the server. Each request is started only from
 * the previous one's success callback, and each subscription is passed to addSubscription. Tokens
 * are stored in AccountManager after the first step. The account is stored and the view told of
 * success only after the third step. An error at any step goes to mView.onLoginError with the
 * error id and message, and no later step is started.
 */
package com.ralvevex.app397.fragment.account.login;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.network.AccessTokenResponseModel;
import com.ralvevex.app397.util.Logger;

class LoginPresenter extends LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private final LoginContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    /**
     * Only the two managers are taken from the controller; the controller itself is not kept.
     */
    LoginPresenter(LoginContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
    }

    @Override
    public void requestLogin(String email, String password) {
        Logger.v(TAG, "requestLogin, email " + email);
        // Returns at once; the outcome arrives later through the login subscriber, which starts
        // the rest of the chain.
        addSubscription(mRequestManager.login(email, password, createLoginSubscriber()));
    }

    /**
     * Despite the method name, this fetches the account from the server; local storage happens
     * only in onAccountSaved after the save round trip.
     */
    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        addSubscription(mRequestManager.getAccount(createGetAccountSubscriber()));
    }

    private void requestSaveAccountSettingsToServer(Account account) {
        // The account is sent back as it was fetched, and the one returned in the save response is
        // what gets stored.
        addSubscription(mRequestManager.saveAccount(account, createSaveAccountSubscriber()));
    }

    private void onAccountSaved(Account account) {
        // Stored before the view hears of success, so the account is already in AccountManager
        // when the view reacts.
        mAccountManager.storeAccount(account);
        mView.onLoginSuccess();
    }

    private ResponseSubscriber<AccessTokenResponseModel> createLoginSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {

            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Logger.v(TAG, "createLoginSubscriber, onSuccess, " + response);
                // Runs before saveAccount() issues the account fetch, so the new tokens are
                // already stored when that request is made.
                mAccountManager.storeToken(response.accessToken(), response.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createLoginSubscriber, onError");
                mView.onLoginError(errorId, errorMsg);
            }
        };
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetAccountSubscriber, onError");
                mView.onLoginError(errorId, errorMsg);
            }
        };
    }

    private ResponseSubscriber<Account> createSaveAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + account);
                onAccountSaved(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mView.onLoginError(errorId, errorMsg);
            }
        };
    }
}
