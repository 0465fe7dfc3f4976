/*
 * Pairs the login dialog's view callbacks with its presenter operations: the presenter issues
 * login, registration and password-reset requests. It reports back through the view's success and
 * error methods, with login and registration sharing onLoginSuccess and onLoginError.
 */
package com.ralvevex.app397.fragment.account.logindialog;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;

interface LoginDialogContact {

    interface View {
        void onLoginSuccess();
        void onLoginError(@StringRes Integer errorId, String errorMessage);
        void onForgotRequestSuccess();
        void onForgotRequestError(Integer errorId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestLogin(String email, String password);
        abstract void registerUser(String email, String password, String id);
        abstract void requestForgotPassword(String email);
    }
}
