/*
 * Runs the two requests that finish a web social login: first it fetches the account, then it
 * saves that account back to the server. Only the account the save returns is stored in the
 * account manager and passed to the view. A failure at either step goes to onLoginError. Each
 * request is registered through addSubscription from BasePresenter.
 */
package com.ralvevex.app397.fragment.account.websociallogin;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.Account;

class WebSocialLoginPresenter extends WebSocialLoginContract.Presenter {

    private final BaseContract mBaseContract;
    private WebSocialLoginContract.View mView;

    WebSocialLoginPresenter(WebSocialLoginContract.View view, BaseContract baseContract) {
        mView = view;
        mBaseContract = baseContract;
    }

    /**
     * This is the second step: the fetched account goes to saveAccount, and the account the server
     * returns is treated as the logged-in one.
     */
    private void requestSaveAccountSettingsToServer(Account account) {
        addSubscription(mBaseContract.getRequestManager().saveAccount(account, new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account account) {
                onSuccessLogin(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        }));
    }

    /**
     * Stores the account before notifying the view, so the fragment and its listener see it
     * already saved.
     */
    private void onSuccessLogin(Account account) {
        mBaseContract.getAccountManager().storeAccount(account);
        mView.onLoginSuccess(account);
    }

    @Override
    public void getAccount() {
        addSubscription(mBaseContract.getRequestManager().getAccount(new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account account) {
                requestSaveAccountSettingsToServer(account);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.onLoginError(errorId, errorMsg);
            }
        }));
    }
}
