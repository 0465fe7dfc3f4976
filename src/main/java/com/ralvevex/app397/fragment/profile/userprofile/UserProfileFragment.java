/*
 * Loads one user's profile by id and hands it to a nested feed fragment. newInstance stores the id
 * in the arguments, and onAttach takes the menu controller from the host activity. onViewCreated
 * creates the presenter and asks it for the profile. On success the callback sets the activity
 * title and places a UserFeedFragment in the frame built by onCreateView, while errors end in a
 * toast. The title is kept in a field so that onResume can set it again each time the screen comes
 * back.
 */
package com.ralvevex.app397.fragment.profile.userprofile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.feed.userfeed.UserFeedFragment;
import com.ralvevex.app397.model.account.UserProfile;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.view.TransitionFragment;

/**
 * Another user's profile. The loaded profile is shown by a nested UserFeedFragment: a header row
 * with the photo, the name and "send message", then the user's posts.
 */
public class UserProfileFragment extends TransitionFragment implements UserProfileContract.View {

    public static final String TAG = UserProfileFragment.class.getSimpleName();

    private static final String PROFILE_ID_EXTRA = "PROFILE_ID_EXTRA";

    private MenuController mMenuController;
    private UserProfileContract.Presenter mPresenter;
    private String mTitle;

    public static UserProfileFragment newInstance(int profileId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putInt(PROFILE_ID_EXTRA, profileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.v(TAG, "onCreateView");
        // The screen is only the holder of the nested feed, so it is built here rather than
        // inflated.
        FrameLayout root = new FrameLayout(getContext());
        // This id is what both the child transaction and the lookup in onViewCreated use to find
        // the feed's place.
        root.setId(R.id.fragment_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is made every time the view is created, so none is carried across view
        // rebuilds.
        mPresenter = new UserProfilePresenter(this, mMenuController);
        // Coming back to this screen, the child manager has kept the feed, so nothing is loaded
        // again.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            mPresenter.requestUserProfile(getArguments().getInt(PROFILE_ID_EXTRA));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // This stays null until the first successful load, so in the meantime the activity title
        // is left as it is.
        if (mTitle != null) {
            getActivity().setTitle(mTitle);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null if asked before onViewCreated has run.
        return mPresenter;
    }

    @Override
    public void onRequestUserProfileSuccess(UserProfile profile) {
        Logger.v(TAG, "onRequestUserProfileSuccess, " + profile);
        mTitle = profile.fullName();
        getActivity().setTitle(mTitle);
        // Allowing state loss lets the result be committed even if it arrives after the state was
        // saved, at the cost that this transaction may be lost.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, UserFeedFragment.newInstance(profile))
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestUserProfileError(@StringRes Integer errorStringResId, String errorMessage) {
        Logger.v(TAG, "onRequestUserProfileError");
        ErrorHelper.showToast(getContext(), errorStringResId, errorMessage);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
}
