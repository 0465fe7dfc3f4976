/*
 * Holds the user profile to message; the reference is fixed at construction and returned unchanged
 * by userProfile().
 */
package com.ralvevex.app397.model.eventbus.profile;

import com.ralvevex.app397.model.account.UserProfile;

public class SendUserMessageEvent {

    private final UserProfile mUserProfile;

    public SendUserMessageEvent(UserProfile item) {
        mUserProfile = item;
    }

    public UserProfile userProfile() {
        return mUserProfile;
    }

}
