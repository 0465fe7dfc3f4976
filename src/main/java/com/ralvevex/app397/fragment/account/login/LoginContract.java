/*
 * Pairs the login screen with its presenter: the presenter starts a login with an email and
 * password, and the view receives success or an error.
 */
package com.ralvevex.app397.fragment.account.login;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;

interface LoginContract {

    interface View {
        void onLoginSuccess();

        void onLoginError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestLogin(String email, String password);
    }
}
