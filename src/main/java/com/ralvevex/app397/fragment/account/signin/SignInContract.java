/*
 * Pairs the sign-up presenter, which registers from email, password and device id, with the two
 * view callbacks that receive the result.
 */
package com.ralvevex.app397.fragment.account.signin;

import com.ralvevex.app397.base.fragment.BasePresenter;

interface SignInContract {
    abstract class Presenter extends BasePresenter {
        abstract void registerUser(String email, String password, String deviceId);
    }

    interface View {
        void onRegisterSuccess();
        void onRegisterError(Integer errorId, String errorMsg);
    }
}
