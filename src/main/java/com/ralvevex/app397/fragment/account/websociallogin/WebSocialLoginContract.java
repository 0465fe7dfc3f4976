/*
 * Pairs the web social login view's success and error callbacks with a presenter whose getAccount
 * call finishes the login.
 */
package com.ralvevex.app397.fragment.account.websociallogin;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.account.Account;

public interface WebSocialLoginContract {

    interface View {
        void onLoginSuccess(Account account);
        void onLoginError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void getAccount();

    }

}
