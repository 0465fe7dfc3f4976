/*
 * Shows a three-page dialog (login, sign-up, forgot password) in a ViewFlipper. It validates each
 * page's fields before handing requests to LoginDialogFragmentPresenter, and shows results on
 * CircularProgressButtons. onAttach casts the activity to BaseContract, which supplies the
 * presenter's managers and the brand color. onCreateDialog then binds the views and builds the
 * presenter, validators and buttons. Results come back through the LoginDialogContact.View
 * callbacks, each of which passes follow-up work to mAfterMorphingExecutor. Facebook login
 * replaces the fragment container with a web login fragment; when that reports completion, the
 * dialog puts back the fragment found at dialog creation, or a news feed.
 */
package com.ralvevex.app397.fragment.account.logindialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.base.BaseContract;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app397.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app397.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorButtonHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.util.validation.BaseValidator;
import com.ralvevex.app397.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app397.util.validation.EmailValidator;
import com.ralvevex.app397.util.validation.PasswordValidator;
import com.ralvevex.app397.util.validation.ValidationHelper;
import com.ralvevex.app397.view.AnimatedDialogFragment;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class LoginDialogFragment extends AnimatedDialogFragment implements LoginDialogContact.View, OnLoginCompletedListener {
    public static final String TAG = LoginDialogFragment.class.getSimpleName();

    /**
     * Created in onCreateDialog; until then getPresenter() returns null.
     */
    private LoginDialogContact.Presenter mPresenter;

    /**
     * One validator set per flipper page: login checks email and password, sign-up adds a
     * confirm-password check, forgot-password checks the email only.
     */
    private BaseValidator mLoginValidationHelper;
    private BaseValidator mSignUpValidationHelper;
    private BaseValidator mEmailValidationHelper;

    private BaseContract mBaseContract;
    private FragmentManager mFragmentManager;
    /**
     * The fragment in R.id.fragment_container when the dialog was created; it is the return target
     * after web login and is null if the container was empty.
     */
    private Fragment mCurrentFragment;
    private AlertDialog mAlertDialog;

    /**
     * Each of the four result callbacks hands its follow-up work to runPending here.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;

    @BindView(R.id.sign_up_email_layout)
    TextInputLayout mSignUpEmailLayout;

    @BindView(R.id.sign_up_password_layout)
    TextInputLayout mSignUpPasswordLayout;

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;

    @BindView(R.id.confirm_password_layout)
    TextInputLayout mConfirmPasswordLayout;

    @BindView(R.id.forgot_email_layout)
    TextInputLayout mForgotPasswordLayout;

    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.sign_up_email_edit)
    EditText mSignUpEmailEdit;

    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.confirm_password_edit)
    EditText mConfirmPasswordEt;

    @BindView(R.id.sign_up_password_edit)
    EditText mSignUpPasswordEdit;

    @BindView(R.id.forgot_email_edit)
    TextInputEditText mForgotPasswordEt;

    @BindView(R.id.go_to_sign_up_btn)
    TextView mGoToSignUp;

    @BindView(R.id.remind_later_btn)
    TextView mRemindLater;

    @BindView(R.id.go_to_login_btn)
    TextView mGoToLogin;

    @BindView(R.id.go_to_login_from_forgot_btn)
    TextView mGoToLoginFromForgotTv;

    @BindView(R.id.forgot_password_tv)
    TextView mForgotPassword;

    @BindView(R.id.forgot_password_button)
    CircularProgressButton mForgotPasswordBtn;

    @BindView(R.id.login_button)
    CircularProgressButton mLoginButton;

    @BindView(R.id.sign_up_button)
    CircularProgressButton mSignUpButton;

    @BindView(R.id.login_facebook_button)
    Button mLoginFacebookButton;

    @BindView(R.id.sign_up_facebook_button)
    Button mSignUpFacebookButton;

    @BindView(R.id.dialog_login_view_flipper)
    ViewFlipper mViewFlipper;

    /**
     * Child indices passed to setDisplayedChild, so they must follow the order of the
     * ViewFlipper's children in the dialog layout.
     */
    public static final int LOGIN_CHILD = 0;
    public static final int SIGN_UP_CHILD = 1;
    public static final int FORGOT_PASSWORD_CHILD = 2;

    public static LoginDialogFragment newInstance() {
        Bundle args = new Bundle();

        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept for onCreateDialog, which uses it for the presenter's managers and the brand color,
        // so onAttach must run first.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container through setView
        // below.
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_login, null);
        // Binding must come before the validators and button setup, which take the bound views.
        ButterKnife.bind(this, root);

        mPresenter = new LoginDialogFragmentPresenter(this, mBaseContract);
        mLoginValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit));
        // The confirm validator is given both the sign-up password field and the confirm field.
        mSignUpValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mSignUpEmailLayout, mSignUpEmailEdit))
                .add(new PasswordValidator(mSignUpPasswordLayout, mSignUpPasswordEdit))
                .add(new ConfirmPasswordValidator(mConfirmPasswordLayout, mSignUpPasswordEdit, mConfirmPasswordEt));
        mEmailValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mForgotPasswordLayout, mForgotPasswordEt));

        mFragmentManager = getFragmentManager();
        // Read before this dialog replaces anything in the container, so it records the fragment
        // to return to.
        mCurrentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);

        setupButtons(mBaseContract.getBrandColor());
        setupViewFlipper();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);
        mAlertDialog = builder.create();
        // Window features must be requested before content is added, so this is done after
        // create() and before the dialog is shown.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    private void setupButtons(int brandColor) {
        ColorButtonHelper.setColorCircularButtons(brandColor, mForgotPasswordBtn, mLoginButton, mSignUpButton);
        ColorButtonHelper.setColorSimpleButton(brandColor, mLoginFacebookButton, mSignUpFacebookButton);

        // Besides the button colors set by the helper, the Facebook buttons' text takes the brand
        // color too.
        mLoginFacebookButton.setTextColor(brandColor);
        mSignUpFacebookButton.setTextColor(brandColor);
    }

    private void setupViewFlipper() {
        // Only an in-animation is set, so a page fades in while the old one is swapped out without
        // animation.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.login_button)
    public void onLoginButtonClicked() {
        // When validation fails, no progress is shown and no request is sent.
        if (mLoginValidationHelper.isValid()) {
            mLoginButton.setProgressStart();
            login();
        }
    }

    @OnClick(R.id.remind_later_btn)
    public void onRemindLaterClicked() {
        // Closes the dialog without sending any request.
        mAlertDialog.cancel();
    }

    @OnClick(R.id.sign_up_button)
    public void onSignUpButtonClicked() {
        if (mSignUpValidationHelper.isValid()) {
            mSignUpButton.setProgressStart();
            registerUser();
        }
    }

    @OnClick(R.id.forgot_password_tv)
    public void onGoToForgotPasswordClicked() {
        mViewFlipper.setDisplayedChild(FORGOT_PASSWORD_CHILD);
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked() {
        Logger.v(TAG, "onForgotPasswordClicked");

        // The email is read only after the forgot-password field passes validation.
        if (mEmailValidationHelper.isValid()) {
            mForgotPasswordBtn.setProgressStart();

            String email = mForgotPasswordEt.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    /**
     * Both back links, from sign-up and from forgot-password, return to the login page.
     */
    @OnClick({R.id.go_to_login_btn, R.id.go_to_login_from_forgot_btn})
    public void onGoToLoginButtonClicked() {
        mViewFlipper.setDisplayedChild(LOGIN_CHILD);
    }

    @OnClick(R.id.go_to_sign_up_btn)
    public void onGoToSignUpButtonClicked() {
        mViewFlipper.setDisplayedChild(SIGN_UP_CHILD);
    }

    @OnClick({R.id.login_facebook_button, R.id.sign_up_facebook_button})
    public void onLoginFacebookButtonClicked() {
        loginViaFacebook();
    }

    private void registerUser() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mSignUpEmailEdit.getText().toString();
        String password = mSignUpPasswordEdit.getText().toString();

        // The device's ANDROID_ID is sent as the presenter's third argument, named deviceId there.
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mPresenter.registerUser(email, password, id);
    }

    /**
     * Passes this fragment as the OnLoginCompletedListener, closes the dialog and shows the web
     * login fragment in the container via goToFragment, then asks it to load the Facebook login.
     */
    private void loginViaFacebook() {
        WebSocialLoginFragment webSocialLoginFragment = WebSocialLoginFragment.newInstance(this);
        setToolbarTitle(R.string.LOGIN);
        goToFragment(webSocialLoginFragment);
        webSocialLoginFragment.loadSocialLogin(WebSocialLoginFragment.FACEBOOK_TYPE);
    }

    /**
     * Hides the keyboard as well as setting the activity title.
     */
    private void setToolbarTitle(@StringRes int titleId) {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(titleId);
    }

    private void login() {
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Reads the login page's fields; the sign-up fields are read separately in registerUser.
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mPresenter.requestLogin(email, password);
    }

    private void goToFragment(Fragment fragment) {
        // The dialog is cancelled before the transaction, so every navigation through here also
        // closes it.
        mAlertDialog.cancel();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Reuses the fragment's own tag, so a fragment returning to the container keeps the tag it
        // had.
        ft.replace(R.id.fragment_container, fragment, fragment.getTag()).commit();
    }

    @Override
    public void onLoginSuccess() {
        // Both progress buttons are set, since login and registration share this callback and it
        // does not say which page started the request.
        mLoginButton.setProgressSuccess();
        mSignUpButton.setProgressSuccess();

        // Only closing the dialog is handed to the executor; the success state above is shown at
        // once.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.cancel();
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        // Unlike onLoginSuccess, the buttons' error state is also handed to the executor.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mLoginButton.setProgressError();
                mSignUpButton.setProgressError();

                // ErrorHelper receives both the resource id and the message; which one it shows is
                // decided there.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @Override
    public void onForgotRequestSuccess() {
        mForgotPasswordBtn.setProgressSuccess();

        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS);
                // After a successful reset request the user is sent back to the login page.
                mViewFlipper.setDisplayedChild(LOGIN_CHILD);
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        // Only the forgot-password button changes; the login and sign-up buttons are left as they
        // are.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mForgotPasswordBtn.setProgressError();

                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @Override
    public void onLoginCompleted() {
        // Called back by the web login fragment; goToFragment below cancels the dialog again.
        mAlertDialog.cancel();
        backToPreviousFragment();
    }

    private void backToPreviousFragment() {
        if (mCurrentFragment != null) {
            goToFragment(mCurrentFragment);
        } else {
            // No previous fragment, fall back to the news feed
            goToFragment(NewsFeedFragment.newInstance());
        }
    }
}
