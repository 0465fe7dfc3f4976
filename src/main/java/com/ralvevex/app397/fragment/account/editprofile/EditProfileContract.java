/*
 * Pairs the edit-profile presenter with its view. The presenter exposes requests to load and save
 * an Account, change the image or password, and record an edited owner model, and the view
 * receives the matching results or an error code and message. The enclosing interface is
 * package-private, so both are usable only within the editprofile package.
 */
package com.ralvevex.app397.fragment.account.editprofile;

import android.app.DatePickerDialog;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.account.Account;

interface EditProfileContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestGetAccount();

        abstract void requestSaveAccount(Account accountCopy);

        abstract void requestChangeImage();

        abstract void requestChangePassword(String oldPasswordText, String newPasswordText);

        abstract void addEditedOwnerModel(REditOwnerModel editedOwnerModel);
    }

    /**
     * Implementers must also handle date-picker results, pull-to-refresh and the drawer check.
     */
    interface View extends OnDrawerOptionEnabled,
            DatePickerDialog.OnDateSetListener,
            SwipeRefreshLayout.OnRefreshListener {

        void onAccountReceived(Account account);

        void onAccountSaved(Account account);

        void onImageChanged(String newImage);

        void onPasswordChanged();

        void showErrorToast(Integer code, String message);
    }
}
