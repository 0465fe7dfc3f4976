/*
 * Pairs the forgot-password screen with its presenter: the presenter starts a request for one
 * email, and the view receives its success or error.
 */
package com.ralvevex.app397.fragment.account.forgotpassword;

import com.ralvevex.app397.base.fragment.BasePresenter;

interface ForgotPasswordContract {

    interface View {

        void onForgotRequestSuccess();

        void onForgotRequestError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestForgotPassword(String email);
    }
}
