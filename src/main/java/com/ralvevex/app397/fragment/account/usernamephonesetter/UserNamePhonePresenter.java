/*
 * Saves the dialog's names and phone for the stored account. attemptSetInfo copies them onto the
 * restored account and sends it through RequestManager. On reply, it either stores the server's
 * account and tells the view, or passes the error to the view.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

import android.support.annotation.Nullable;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.AccountManager;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.Account;

class UserNamePhonePresenter extends UserNamePhoneContract.Presenter {

    private UserNamePhoneContract.View mView;
    private final RequestManager mRequestManager;
    private final AccountManager mAccountManager;

    UserNamePhonePresenter(UserNamePhoneContract.View view,
                                  MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
        mAccountManager = controller.getAccountManager();
    }

    @Override
    public void attemptSetInfo(String firstName, String secondName, String phone) {
        // Starts from the stored account, so fields other than these three go out as stored.
        Account account = mAccountManager.restoreAccount();
        account.setFirstName(firstName);
        account.setPhoneNumber(phone);
        account.setLastName(secondName);
        addSubscription(mRequestManager.saveAccount(account, new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account response) {
                // Stores the account the server returned, not the local edit, before the view
                // shows the thanks step.
                mAccountManager.storeAccount(response);
                mView.onChangeContactInfoSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @Nullable Integer errorMsgRes,
                                @Nullable String wsString) {
                // Either error value may be null; the view decides how to display them.
                mView.showErrorToast(errorMsgRes, wsString);
            }
        }));
    }
}
