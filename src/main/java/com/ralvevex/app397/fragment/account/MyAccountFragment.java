/*
 * Hosts the account flow inside the activity. A factory picks which screen to open, and onStart
 * adds a UserLoginFragment child that carries that choice and uses this fragment as its completion
 * listener. After login, onLoginCompleted pops this fragment's own back-stack entry, asks the menu
 * controller's navigation controller for edit profile or settings when those were requested, and
 * then registers the device token. onAttach must run before any routing, because it stores the
 * activity and MenuController used there.
 */
package com.ralvevex.app397.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.Logger;

public class MyAccountFragment extends Fragment implements OnDrawerOptionEnabled, OnLoginCompletedListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();

    /**
     * Argument key and the four screen codes. SHOW_LOGIN and SHOW_SIGN_IN pick the child's first
     * page, while SHOW_EDIT_PROFILE and SHOW_MY_SETTINGS also decide where onLoginCompleted goes.
     */
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";
    public static final int SHOW_LOGIN = 0;
    public static final int SHOW_SIGN_IN = 1;
    public static final int SHOW_EDIT_PROFILE = 2;
    public static final int SHOW_MY_SETTINGS = 3;

    private AppCompatActivity mActivity;
    private MenuController mMenuController;
    private int mScreenToShow;
    private UserLoginFragment mUserLoginFragment;

    public static MyAccountFragment newLoginInstance() {
        return newInstance(MyAccountFragment.SHOW_LOGIN);
    }

    public static MyAccountFragment newSignInInstance() {
        return newInstance(MyAccountFragment.SHOW_SIGN_IN);
    }

    public static MyAccountFragment newEditProfileInstance() {
        return newInstance(MyAccountFragment.SHOW_EDIT_PROFILE);
    }

    public static MyAccountFragment newMySettingsInstance() {
        return newInstance(MyAccountFragment.SHOW_MY_SETTINGS);
    }

    /**
     * Stores the screen code in the arguments Bundle, which the framework restores when the
     * fragment is re-created, unlike plain fields.
     */
    private static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Requires the host activity to be an AppCompatActivity that also provides a
        // MenuController; both are used later for back-stack and navigation calls.
        mActivity = (AppCompatActivity) activity;
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // Read on every start; if the Bundle lacks the key, SHOW_MY_SETTINGS is used.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS);
        // Adds the child UserLoginFragment only when this instance has not added one yet; a child
        // restored after re-creation has no listener, so it is replaced.
        if (mUserLoginFragment == null) {
            showUserLogin();
        }
    }

    private void showMySettings() {
        Logger.v(TAG, "showMySettings");
        // Pops first so the account screen leaves the back stack before the next screen opens;
        // popBackStack is queued rather than run at once.
        popFragment();
        mMenuController.getNavigationController().goMySettings();
    }

    private void showEditProfile() {
        Logger.v(TAG, "showEditProfile");
        popFragment();
        mMenuController.getNavigationController().goEditProfile();
    }

    private void showUserLogin() {
        Logger.v(TAG, "showUserLogin");
        // Passes this fragment as the listener so the child's login screens report back to
        // onLoginCompleted; replace drops any child already in the container.
        mUserLoginFragment = UserLoginFragment.newInstance(mScreenToShow, this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, mUserLoginFragment, UserLoginFragment.TAG)
                .commit();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // Example: opened with newEditProfileInstance (2), a successful login pops this screen and
        // then opens edit profile, while SHOW_LOGIN or SHOW_SIGN_IN only pop.
        switch (mScreenToShow) {
            case SHOW_EDIT_PROFILE:
                showEditProfile();
                break;
            case SHOW_MY_SETTINGS:
                showMySettings();
                break;
            default:
                popFragment();
                break;
        }
        // Runs after every completed login, whichever screen comes next.
        mMenuController.onRegisterDeviceToken();
    }

    private void popFragment() {
        Logger.v(TAG, "popFragment");
        // Pops every back-stack entry above and including the latest one named TAG; if no entry
        // carries that name, nothing is popped.
        mActivity.getSupportFragmentManager().popBackStack(
                TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
