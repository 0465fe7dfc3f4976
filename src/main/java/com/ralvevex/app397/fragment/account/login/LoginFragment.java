/*
 * Shows the email and password login form, with links to forgot-password, sign-up and Facebook or
 * Instagram social login. The main button validates both fields, hides the keyboard, puts the
 * button into progress and asks LoginPresenter to log in. The presenter answers through
 * onLoginSuccess or onLoginError, whose UI work goes through one shared PendingUIExecutor. Moves
 * to other account screens go through the parent fragment's LoginNavigationController, while a
 * finished login goes to the OnLoginCompletedListener passed to newInstance. Social login first
 * shows a privacy dialog, which onPause dismisses.
 */
package com.ralvevex.app397.fragment.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.account.LoginNavigationController;
import com.ralvevex.app397.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app397.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.PrivacyPolicyHelper;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.validation.BaseValidator;
import com.ralvevex.app397.util.validation.EmailValidator;
import com.ralvevex.app397.util.validation.PasswordValidator;
import com.ralvevex.app397.util.validation.ValidationHelper;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class LoginFragment extends BaseFragment implements LoginContract.View {
    public static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;
    @BindView(R.id.forget_password)
    TextView mForgetPasswordButton;
    @BindView(R.id.main_button)
    CircularProgressButton mMainButton;
    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    /**
     * Filled from the LOGIN string resource at bind time and used as the main button's idle text.
     */
    @BindString(R.string.LOGIN)
    String mLoginText;

    private BaseValidator mValidationHelper;
    private LoginContract.Presenter mPresenter;
    private MenuController mMenuController;

    /**
     * Holds the latest social-login dialog so onPause can dismiss it; null until a social button
     * is first clicked.
     */
    private AlertDialog mPrivacyDialog;

    private LoginNavigationController mLoginNavigationController;

    /**
     * Set only through newInstance and called by onLoginSuccess after the deferred step.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    private AppCompatActivity mActivity;
    /**
     * Shared by both result callbacks and constructed with 1100.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);

    public static LoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        LoginFragment fragment = new LoginFragment();
        // Assigned directly on the instance; the Bundle below carries no values.
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Kept as AppCompatActivity for its support fragment manager, which the privacy text in
        // the social dialog needs; a host of another type throws ClassCastException here.
        mActivity = (AppCompatActivity) activity;
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // The navigation controller is the parent fragment; onCreate runs after attachment, so
        // getParentFragment is already set.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPresenter = new LoginPresenter(this, mMenuController);
        // Both checks must pass: email through EmailValidator and password through
        // PasswordValidator, run together in onMainButtonClicked.
        mValidationHelper = new ValidationHelper().add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit));

        // Sets the main button's idle text and the underlined sign-up label before the button is
        // styled.
        initSignInLoginButtons();
        mMainButton.setIndeterminateProgressMode(true);
        mMainButton.setFilledStyle(mMenuController.getBrandColor());

        // Both link-style buttons take the brand color that also fills the main button.
        mAdditionalButton.setTextColor(mMenuController.getBrandColor());
        mForgetPasswordButton.setTextColor(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit, mPasswordEdit);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());

        // The null check covers a session where no social button was clicked; a dialog already
        // closed is left alone.
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            mPrivacyDialog.dismiss();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void initSignInLoginButtons() {
        mMainButton.setIdleText(mLoginText);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and only adds the
        // underline.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Called only after validation passes; it reads both fields at click time and hides the
     * keyboard before the button starts its progress.
     */
    private void login() {
        Logger.v(TAG, "login");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();

        mMainButton.setProgressStart();
        mPresenter.requestLogin(email, password);
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");
        mLoginNavigationController.goForgetPassword();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Invalid input leaves the form as it is and sends nothing.
        if (mValidationHelper.isValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mLoginNavigationController.goSignIn();
    }

    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView messageText = new TextView(getContext());
        // 20 dp converted to pixels for the current screen, used as equal padding on all four
        // sides of the message.
        int padding = MeasureUtils.dp2px(getResources(), 20);
        messageText.setPadding(padding, padding, padding, padding);
        builder.setView(messageText);

        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // Uses the id of the button that opened the dialog, mapping Facebook and Instagram
                // to their WebSocialLoginFragment type constants.
                switch (view.getId()) {
                    case R.id.login_with_facebook:
                        mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.FACEBOOK_TYPE);
                        break;
                    case R.id.login_with_instagram:
                        mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.INSTAGRAM_TYPE);
                        break;
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // we consider skipping this as just close dialog
            }
        });

        // The dialog is created before its message text is filled and kept in mPrivacyDialog; each
        // social click replaces the previous reference.
        mPrivacyDialog = builder.create();
        // The privacy text is styled with the brand and terms colors and given the terms file
        // name, the support fragment manager and the navigation controller it uses.
        PrivacyPolicyHelper.setPrivacySpannable(messageText, mActivity.getSupportFragmentManager(),
                mMenuController.getBrandColor(),
                ContextCompat.getColor(getContext(), R.color.business_terms_text_color),
                mMenuController.appConfigStorage().termsOfUserFileName(),
                mMenuController.getNavigationController());

        mPrivacyDialog.show();
    }

    @Override
    public void onLoginSuccess() {
        Logger.v(TAG, "onLoginSuccess");
        // Success marks the button at once and defers only the completion callback.
        mMainButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {

            @Override
            public void run() {
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onLoginError");
        // On error both the button's error state and the toast are deferred.
        mAfterMorphingExecutor.runPending(new Runnable() {

            @Override
            public void run() {
                mMainButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
