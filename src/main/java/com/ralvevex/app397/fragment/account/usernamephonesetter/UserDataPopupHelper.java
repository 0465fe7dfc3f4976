/*
 * Decides, before a category request, whether to interrupt it with the name/phone dialog. The
 * account's empty fields pick the dialog type, and the shared UserDataPopupConfig counter gates
 * how often the dialog appears. Showing the dialog skips the request and drops the counter, while
 * making the request increments it. A null account goes straight to the request.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.ralvevex.app397.component.stat.UserDataPopupConfig;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.util.Utils;

public class UserDataPopupHelper {

    public static void showEnterUserDataPopupIfNecessary(String category,
                                                         UserDataPopupConfig userDataPopupConfig,
                                                         Account account,
                                                         FragmentManager supportFragmentManager,
                                                         MakeRequestCallback makeRequestCallback) {

        // No account means nothing to check, so the request runs and the counter is left
        // untouched.
        if (account == null) {
            makeRequestCallback.makeRequest(category);
            return;
        }

        // Null here means both first name and phone are already filled in.
        UserNamePhoneDialogFragment userNamePhoneDialogFragment = getNamePhoneDialogFragment(account);

        // Exactly one branch runs: either the dialog appears and this category's request is not
        // made, or the request is made and the counter grows. For example, with an empty phone and
        // isFirstShown returning false, the dialog shows even if the counter has not been reached.
        if (isShowPopup(userNamePhoneDialogFragment, userDataPopupConfig)) {
            userNamePhoneDialogFragment.show(supportFragmentManager,
                    UserNamePhoneDialogFragment.TAG);
            dropFeedCounter(userDataPopupConfig);
        } else {
            makeRequestCallback.makeRequest(category);
            // Also incremented when the account is complete, so every request made through here
            // counts.
            userDataPopupConfig.incrementFeedCounter();
        }
    }

    @Nullable
    private static UserNamePhoneDialogFragment getNamePhoneDialogFragment(Account account) {
        // The order of checks matters: the both-empty case must come first, or an account missing
        // both would get ONLY_NAME.
        if (Utils.isEmpty(account.firstName()) && Utils.isEmpty(account.phoneNumber())) {
            return UserNamePhoneDialogFragment.newInstance(ShowPopupType.BOTH_FIELDS);
        } else if (Utils.isEmpty(account.firstName())) {
            return UserNamePhoneDialogFragment.newInstance(ShowPopupType.ONLY_NAME);
        } else if (Utils.isEmpty(account.phoneNumber())) {
            return UserNamePhoneDialogFragment.newInstance(ShowPopupType.ONLY_PHONE);
        } else {
            return null;
        }
    }

    /**
     * Called only when the dialog is shown; it records the showing and then drops the counter that
     * isShowPopup checks.
     */
    private static void dropFeedCounter(UserDataPopupConfig userDataPopupConfig) {
        userDataPopupConfig.setFirstShown();
        userDataPopupConfig.dropFeedCounter();
    }

    private static boolean isShowPopup(UserNamePhoneDialogFragment userNamePhoneDialogFragment,
                                       UserDataPopupConfig userDataPopupConfig) {
        // True only when some field is missing and either the counter is reached or the config
        // reports no first showing.
        return userNamePhoneDialogFragment != null
                && (userDataPopupConfig.isShowCounterReached() || !userDataPopupConfig.isFirstShown());
    }
}
