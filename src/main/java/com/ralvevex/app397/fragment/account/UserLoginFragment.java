/*
 * Swaps one child container between the login, sign-up, forgotten-password and social-login
 * screens, keeping each as a child of this fragment that is hidden or shown. onCreate builds the
 * four children once, and onViewCreated opens sign-up or login according to the argument code.
 * Each go method hides the soft keyboard, sets the activity title, hides the other children and
 * shows or adds its target. The completion listener handed in by newInstance is passed to every
 * child except the forgotten-password screen.
 */
package com.ralvevex.app397.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.fragment.account.forgotpassword.ForgotPasswordFragment;
import com.ralvevex.app397.fragment.account.login.LoginFragment;
import com.ralvevex.app397.fragment.account.signin.SignInFragment;
import com.ralvevex.app397.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.SoftKeyboardUtils;

public class UserLoginFragment extends Fragment implements LoginNavigationController {

    public static final String TAG = UserLoginFragment.class.getSimpleName();

    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    /**
     * Held only in a field, not in the arguments Bundle, so only newInstance sets it and it stays
     * null on an instance the system re-creates.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    /**
     * Created once in onCreate and reused across switches, so each screen keeps its state while
     * hidden.
     */
    private LoginFragment mLoginFragment;
    private SignInFragment mSignInFragment;
    private WebSocialLoginFragment mWebSocialLoginFragment;
    private ForgotPasswordFragment mForgotPasswordFragment;

    /**
     * The first page comes from screenToShow, and the listener is attached directly to the new
     * instance.
     */
    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener listener) {
        UserLoginFragment fragment = new UserLoginFragment();
        fragment.mOnLoginCompletedListener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Each of these children receives the same listener, so any of them can end the flow
        // through onLoginCompleted.
        mLoginFragment = LoginFragment.newInstance(mOnLoginCompletedListener);
        mSignInFragment = SignInFragment.newInstance(mOnLoginCompletedListener);
        // Built without the listener, unlike the other three children.
        mForgotPasswordFragment = ForgotPasswordFragment.newInstance();
        mWebSocialLoginFragment =  WebSocialLoginFragment.newInstance(mOnLoginCompletedListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Only SHOW_SIGN_IN opens sign-up; any other code, such as SHOW_EDIT_PROFILE (2), opens
        // login.
        switch (getArguments().getInt(SCREEN_TO_SHOW_EXTRA, MyAccountFragment.SHOW_LOGIN)) {
            case MyAccountFragment.SHOW_SIGN_IN:
                goSignIn();
                break;
            case MyAccountFragment.SHOW_LOGIN:
            default:
                goLogin();
                break;
        }
    }

    @Override
    public void goLogin() {
        Logger.v(TAG, "goLogin");
        // Closing the keyboard on every switch keeps it from lingering over the next screen.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.LOGIN);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The child is added on its first visit and shown afterwards, and hiding the others leaves
        // only the target visible in the shared container.
        if (mLoginFragment.isAdded()) {
            ft.show(mLoginFragment);
        } else
            ft.add(R.id.login_fragment, mLoginFragment, LoginFragment.TAG);
        if (mSignInFragment.isAdded())
            ft.hide(mSignInFragment);
        if (mForgotPasswordFragment.isAdded())
            ft.hide(mForgotPasswordFragment);
        if (mWebSocialLoginFragment.isAdded())
            ft.hide(mWebSocialLoginFragment);
        // commit queues the transaction, which runs later on the main thread.
        ft.commit();
    }

    @Override
    public void goSignIn() {
        Logger.v(TAG, "goSignIn");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.SIGN_UP);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded())
            ft.hide(mLoginFragment);
        if (mSignInFragment.isAdded()) {
            ft.show(mSignInFragment);
        } else
            ft.add(R.id.login_fragment, mSignInFragment, SignInFragment.TAG);
        if (mForgotPasswordFragment.isAdded())
            ft.hide(mForgotPasswordFragment);
        if (mWebSocialLoginFragment.isAdded())
            ft.hide(mWebSocialLoginFragment);
        ft.commit();
    }

    @Override
    public void goForgetPassword() {
        Logger.v(TAG, "goForgetPassword");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.FORGET_PASSWORD);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }
        if (mSignInFragment.isAdded())
            ft.hide(mSignInFragment);
        if (mForgotPasswordFragment.isAdded()) {
            ft.show(mForgotPasswordFragment);
        } else
            ft.add(R.id.login_fragment, mForgotPasswordFragment, ForgotPasswordFragment.TAG);
        if (mWebSocialLoginFragment.isAdded())
            ft.hide(mWebSocialLoginFragment);
        ft.commit();
    }

    @Override
    public void goSocialLogin(int loginType) {
        Logger.v(TAG, "goSocialLogin");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.LOGIN);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded())
            ft.hide(mLoginFragment);
        if (mSignInFragment.isAdded())
            ft.hide(mSignInFragment);
        if (mForgotPasswordFragment.isAdded())
            ft.hide(mForgotPasswordFragment);
        if (mWebSocialLoginFragment.isAdded()) {
            ft.show(mWebSocialLoginFragment);
        } else
            ft.add(R.id.login_fragment, mWebSocialLoginFragment, WebSocialLoginFragment.TAG);
        ft.commit();
        // The social fragment receives the login type after the transaction is queued, while the
        // title stays LOGIN.
        mWebSocialLoginFragment.loadSocialLogin(loginType);
    }
}
