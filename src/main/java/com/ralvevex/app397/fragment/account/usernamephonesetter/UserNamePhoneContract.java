/*
 * Pairs the dialog view with its presenter: the view gathers names and phone and calls
 * attemptSetInfo, and the presenter answers through the success or error callback.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;

interface UserNamePhoneContract {

    abstract class Presenter extends BasePresenter {

        abstract void attemptSetInfo(String userName, String secondName, String phone);
    }

    interface View {

        void onChangeContactInfoSuccess();

        void showErrorToast(@StringRes Integer errorId, String errorMsg);
    }
}
