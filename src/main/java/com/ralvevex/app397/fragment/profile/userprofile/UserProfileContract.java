/*
 * Declares the two sides of the user-profile screen: the view receives either a loaded UserProfile
 * or an error resource id and message, and the presenter exposes a single request keyed by user
 * id.
 */
package com.ralvevex.app397.fragment.profile.userprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.account.UserProfile;

interface UserProfileContract {

    interface View extends OnDrawerOptionEnabled {
        void onRequestUserProfileSuccess(UserProfile response);
        void onRequestUserProfileError(@StringRes Integer errorStringResId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestUserProfile(int userId);
    }
}
