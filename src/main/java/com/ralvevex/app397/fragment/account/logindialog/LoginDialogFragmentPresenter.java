/*
 * Runs the login dialog's network requests. Login and registration both use the same subscriber,
 * so on success either one stores the returned tokens, fetches the account, saves it back to the
 * server, stores the saved account and then calls onLoginSuccess. Each step starts only from the
 * previous one's success callback, and an error at any step goes to onLoginError and ends the
 * chain. A forgot-password request is a single call whose response body is not read; it reports
 * through onForgotRequestSuccess or onForgotRequestError. Every request's subscription is passed
 * to addSubscription.
 */
package com.ralvevex.app397.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.network.AccessTokenResponseModel;

import okhttp3.ResponseBody;

class LoginDialogFragmentPresenter extends LoginDialogContact.Presenter {
    private LoginDialogContact.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    /**
     * Only the two managers are taken from the controller; the view is held to report results.
     */
    LoginDialogFragmentPresenter(LoginDialogContact.View view, BaseContract controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
    }

    @Override
    public void registerUser(String email, String password, String deviceId) {
        // Shares the login subscriber, so a successful registration signs the user in through the
        // same token, fetch and save steps.
        addSubscription(mRequestManager.register(email, password, deviceId, createLoginSubscriber()));
    }

    @Override
    public void requestForgotPassword(String email) {
        addSubscription(mRequestManager.forgotPassword(email, createForgotPasswordSubscriber()));
    }

    @Override
    public void requestLogin(String email, String password) {
        addSubscription(mRequestManager.login(email, password, createLoginSubscriber()));
    }

    private void saveAccount() {
        // Fetches the account from the server; nothing is stored until onAccountSaved.
        addSubscription(mRequestManager.getAccount(createGetAccountSubscriber()));
    }

    private void requestSaveAccountSettingsToServer(Account account) {
        // The account is sent back as it was fetched; the one in the save response is what gets
        // stored.
        addSubscription(mRequestManager.saveAccount(account, createSaveAccountSubscriber()));
    }

    private void onAccountSaved(Account account) {
        // Stored before the view is told, so the account is already in AccountManager when the
        // view reacts.
        mAccountManager.storeAccount(account);
        mView.onLoginSuccess();
    }

    private ResponseSubscriber<AccessTokenResponseModel> createLoginSubscriber() {
        return new ResponseSubscriber<AccessTokenResponseModel>() {

            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                // Stored before saveAccount() issues the fetch, so the tokens are in place when
                // that request is made.
                mAccountManager.storeToken(response.accessToken(), response.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
    }

    private ResponseSubscriber<Account> createGetAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
    }

    private ResponseSubscriber<Account> createSaveAccountSubscriber() {
        return new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                onAccountSaved(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        };
    }

    private ResponseSubscriber<ResponseBody> createForgotPasswordSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                mView.onForgotRequestSuccess();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onForgotRequestError(errorId, errorMsg);
            }
        };
    }
}
