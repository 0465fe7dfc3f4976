package com.ralvevex.app397.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;

/**
 * Contract between the personal info dialog and its presenter. The presenter takes the entered
 * values, and the view reports which sections are shown and enabled, marks invalid fields, closes
 * itself, and shows success or error results.
 */
interface PersonalInfoSetterContract {

    abstract class Presenter extends BasePresenter {
        abstract void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email);
    }

    interface View {
        boolean isContactInfoEnabled();
        boolean isUserNameVisible();
        boolean isPhoneVisible();
        boolean isEmailVisible();
        void showFirstNameInvalid();
        void showLastNameInvalid();
        void showPhoneInvalid();
        void showEmailInvalid();
        void onChangeContactInfoSuccess();
        void closeDialog();
        void showErrorToast(@StringRes Integer errorMessageId, String message);
    }

}
