/*
 * Fetches a profile by user id through the RequestManager taken from the MenuController. It
 * reports the outcome to the view through dedicated success and error callbacks rather than a
 * toast.
 */
package com.ralvevex.app397.fragment.profile.userprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.util.Logger;

class UserProfilePresenter extends UserProfileContract.Presenter {

    private static final String TAG = UserProfilePresenter.class.getSimpleName();
    private final UserProfileContract.View mView;
    private final RequestManager mRequestManager;

    UserProfilePresenter(UserProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestUserProfile(int userId) {
        // The subscription is handed to the base presenter's addSubscription; nothing is logged
        // when the request starts, only in the callbacks.
        addSubscription(
                mRequestManager.getUserProfile(userId, new ResponseSubscriber<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        Logger.v(TAG, "getUserProfile, onSuccess");
                        // A null profile produces no view callback at all, neither success nor
                        // error, so the screen stays in whatever state it was in before the
                        // request.
                        if (userProfile != null) {
                            mView.onRequestUserProfileSuccess(userProfile);
                        }
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getUserProfile, onError");
                        mView.onRequestUserProfileError(errorId, errorMsg);
                    }
                })
        );
    }
}
