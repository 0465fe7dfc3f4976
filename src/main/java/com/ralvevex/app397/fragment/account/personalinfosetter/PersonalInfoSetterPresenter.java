/*
 * Validates the contact details entered in the personal info dialog, sends the shown ones to the
 * server, and then copies them into the locally stored account. attemptSetInfo stores the entered
 * values in fields, asks the view which sections are shown, and checks them in the order name,
 * phone, email. It sends one changeContactInfo request only if every shown section passes. The
 * success callback reads the stored fields, so it always uses the values of the latest attempt.
 */
package com.ralvevex.app397.fragment.account.personalinfosetter;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.ClientContactInfo;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.validation.ValidationUtils;

import okhttp3.ResponseBody;

class PersonalInfoSetterPresenter extends PersonalInfoSetterContract.Presenter {

    private static final String TAG = PersonalInfoSetterPresenter.class.getSimpleName();

    private final PersonalInfoSetterContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;
    /**
     * These values are kept in fields because the asynchronous success callback needs them after
     * attemptSetInfo returns; each new attempt overwrites them.
     */
    private String mFirstName;
    private String mLastName;
    private String mPhoneNumber;
    private String mEmail;

    PersonalInfoSetterPresenter(PersonalInfoSetterContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String lastName, String phoneNumber, String email) {
        Logger.v(TAG, "attemptSetInfo");
        mFirstName = firstName;
        mLastName = lastName;
        mPhoneNumber = phoneNumber;
        mEmail = email;

        // When any block is disabled, nothing is validated or sent and the dialog just closes.
        if (mView.isContactInfoEnabled()) {
            ClientContactInfo info = new ClientContactInfo();

            // Hidden sections are neither checked nor set on info, and the first failing shown
            // section returns at once. For example, an empty phone with a shown email marks only
            // the phone and sends no request.
            if (mView.isUserNameVisible()) {
                if (isFirstNameValid() && isLastNameValid()) {
                    info.setFirstName(mFirstName);
                    info.setLastName(mLastName);
                } else {
                    return;
                }
            }
            if (mView.isPhoneVisible()) {
                if (isPhoneValid()) {
                    info.setPhoneNumber(mPhoneNumber);
                } else {
                    return;
                }
            }
            if (mView.isEmailVisible()) {
                if (isEmailValid()) {
                    info.setEmail(mEmail);
                } else {
                    return;
                }
            }

            // This is reached only when every shown section is valid. If no section is shown, info
            // carries no fields.
            requestChangeContactInfo(info);
        } else {
            mView.closeDialog();
        }
    }

    private void requestChangeContactInfo(ClientContactInfo info) {
        Logger.v(TAG, "requestChangeContactInfo");
        addSubscription(mRequestManager.changeContactInfo(info, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestChangeContactInfo, onSuccess");
                // The view is told first. The stored account then gets only the values whose
                // sections are visible, and nothing is stored on error.
                mView.onChangeContactInfoSuccess();
                if (mView.isUserNameVisible()) {
                    mAccountManager.setAccountUserName(mFirstName, mLastName);
                }
                if (mView.isPhoneVisible()) {
                    mAccountManager.setAccountPhoneNumber(mPhoneNumber);
                }
                if (mView.isEmailVisible()) {
                    mAccountManager.setAccountEmail(mEmail);
                }
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer errorMessageId, String message) {
                Logger.v(TAG, "requestChangeContactInfo, onError");
                mView.showErrorToast(errorMessageId, message);
            }
        }));
    }

    private boolean isFirstNameValid() {
        // The only rule for a name is that it is non-empty; on failure the view marks the field.
        boolean isValid = !mFirstName.isEmpty();
        if (!isValid) {
            Logger.v(TAG, "isFirstNameValid, firstName[" + mFirstName + "] is wrong");
            mView.showFirstNameInvalid();
        }
        return isValid;
    }

    private boolean isLastNameValid() {
        boolean isValid = !mLastName.isEmpty();
        if (!isValid) {
            Logger.v(TAG, "isLastNameValid, lastName[" + mLastName + "] is wrong");
            mView.showLastNameInvalid();
        }
        return isValid;
    }

    private boolean isPhoneValid() {
        // The phone and email rules come from ValidationUtils and are applied to the text exactly
        // as the view read it from the edits.
        boolean isValid = ValidationUtils.isValidCellPhone(mPhoneNumber);
        if (!isValid) {
            Logger.v(TAG, "isPhoneValid, phone[" + mPhoneNumber + "] is wrong");
            mView.showPhoneInvalid();
        }
        return isValid;
    }

    private boolean isEmailValid() {
        boolean isValid = ValidationUtils.isValidEmail(mEmail);
        if (!isValid) {
            Logger.v(TAG, "isEmailValid, email[" + mEmail + "] is wrong");
            mView.showEmailInvalid();
        }
        return isValid;
    }
}
