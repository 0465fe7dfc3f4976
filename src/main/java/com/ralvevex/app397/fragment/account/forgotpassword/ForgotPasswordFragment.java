/*
 * Lets a user request a password reset by email. A button click validates the email field, puts
 * the button into progress and asks ForgotPasswordPresenter to send the request. The presenter
 * reports back through onForgotRequestSuccess or onForgotRequestError, and both hand their UI work
 * to one shared PendingUIExecutor. Success and the back key both return to login through the
 * parent fragment's LoginNavigationController. The host activity is cast to MenuController, which
 * supplies the presenter's request manager and the brand color.
 */
package com.ralvevex.app397.fragment.account.forgotpassword;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.account.LoginNavigationController;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.util.validation.BaseValidator;
import com.ralvevex.app397.util.validation.EmailValidator;
import com.ralvevex.app397.util.validation.ValidationHelper;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordContract.View {
    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.forgot_password_button)
    CircularProgressButton mForgotPasswordButton;

    /**
     * Built in onViewCreated over the email field and checked on every button click before any
     * request is sent.
     */
    private BaseValidator mValidationHelper;
    /**
     * Created in onViewCreated, so it is null until the view exists; getPresenter returns it for
     * BaseFragment.
     */
    private ForgotPasswordContract.Presenter mPresenter;
    private MenuController mMenuController;

    private LoginNavigationController mLoginNavigationController;

    /**
     * Shared by both result callbacks, so the deferred success work and the deferred error work go
     * through one executor constructed with 1100.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);

    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Taken from the host activity at attach time, before onViewCreated needs it for the
        // presenter and the brand color.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // The navigation controller is the parent fragment, not the activity; onCreate runs after
        // attachment, so getParentFragment is already set.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v (TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is made only after the views are bound, because its callbacks update the
        // button.
        mPresenter = new ForgotPasswordPresenter(this, mMenuController);
        mValidationHelper = new ValidationHelper().add(new EmailValidator(mEmailLayout, mEmailEdit));
        mForgotPasswordButton.setIndeterminateProgressMode(true);
        mForgotPasswordButton.setFilledStyle(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit);

        // The root must be focusable in touch mode and hold focus to receive key events; without
        // this the back-key listener below would not fire.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed and turned into navigation to login; returning true keeps the
                // host from also handling it, while every other key returns false and falls
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mLoginNavigationController.goLogin();
                    return true;
                }
                return false;
            }
        });
   }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");
        // Hides the soft keyboard whenever the screen pauses, including when it is left for login.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked() {
        Logger.v(TAG, "onForgotPasswordClicked");

        // Invalid input sends nothing and leaves the button idle.
        if (mValidationHelper.isValid()) {
            // Progress starts before the request goes out, so the button spins while the request
            // is in flight.
            mForgotPasswordButton.setProgressStart();
            String email = mEmailEdit.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    @Override
    public void onForgotRequestSuccess() {
        Logger.v(TAG, "onForgotRequestSuccess");
        // The button is marked successful at once; only the toast and the return to login wait on
        // the executor.
        mForgotPasswordButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {

            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                mLoginNavigationController.goLogin();
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onForgotRequestError");
        // Unlike success, the button's error state is set inside the deferred runnable, together
        // with the toast built from errorId and errorMsg.
        mAfterMorphingExecutor.runPending(new Runnable() {

            @Override
            public void run() {
                mForgotPasswordButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
