/*
 * Runs registration as three chained server requests. Registration returns tokens, which are
 * stored; the account is then fetched and sent back to be saved; the returned account is stored
 * and the view is told it succeeded. A failure at any step reports its error id and message to the
 * view, and the later steps do not run. Each request is passed to the base presenter's
 * addSubscription.
 */
package com.ralvevex.app397.fragment.account.signin;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.network.AccessTokenResponseModel;
import com.ralvevex.app397.util.Logger;

class SignInPresenter extends SignInContract.Presenter {

    private static final String TAG = SignInPresenter.class.getSimpleName();

    private final SignInContract.View mView;

    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    /**
     * Takes both managers from the MenuController at construction, so the controller must already
     * be available when the fragment builds this presenter.
     */
    SignInPresenter(SignInContract.View view, MenuController menuController) {
        mView = view;

        mRequestManager = menuController.getRequestManager();
        mAccountManager = menuController.getAccountManager();
    }

    /**
     * Last step of the chain: it sends the fetched account to the server, and the account returned
     * on success is the one stored.
     */
    private void requestSaveAccountSettingsToServer(Account account) {
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                onRegisterSuccess(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onRegisterError(errorId, errorMsg);
            }
        }));
    }

    /**
     * The account is stored before the view is notified, so it is already in the AccountManager
     * when the success callback runs.
     */
    private void onRegisterSuccess(Account account) {
        mAccountManager.storeAccount(account);
        mView.onRegisterSuccess();
    }

    @Override
    public void registerUser(String email, String password, String deviceId) {
        Logger.v(TAG, "registerUser");
        addSubscription(mRequestManager.register(email, password, deviceId,
                new ResponseSubscriber<AccessTokenResponseModel>() {
            @Override
            public void onSuccess(AccessTokenResponseModel response) {
                Logger.v(TAG, "createRegisterSubscriber, onSuccess");
                // Tokens are stored before saveAccount starts the next request in the chain.
                mAccountManager.storeToken(response.accessToken(), response.refreshToken());
                saveAccount();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "createRegisterSubscriber, onError");
                mView.onRegisterError(errorId, errorMsg);
            }
        }));
    }

    /**
     * Despite its name, this fetches the current account from the server and passes it on to be
     * saved; it does not save anything itself.
     */
    private void saveAccount() {
        Logger.v(TAG, "saveAccount");
        addSubscription(mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "createGetAccountSubscriber, onSuccess");
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createGetAccountSubscriber, onError");
                mView.onRegisterError(errorId, errorMsg);
            }
        }));
    }
}
