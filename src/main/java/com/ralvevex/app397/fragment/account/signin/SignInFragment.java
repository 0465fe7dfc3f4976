/*
 * Drives the sign-up screen: it checks email, password, password confirmation and terms
 * acceptance, then asks the presenter to register with the entered credentials and the device's
 * Android id. While the request runs, the main button shows progress. The presenter answers
 * through onRegisterSuccess or onRegisterError, and both hand their work to a delayed executor.
 * Collaborators arrive in lifecycle order: the host activity in onAttach, the parent fragment's
 * navigation controller in onCreate, and the presenter and validators in onViewCreated. Click
 * handlers therefore depend on all three steps having run.
 */
package com.ralvevex.app397.fragment.account.signin;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.PrivacyPolicyHelper;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.stylefactory.CheckboxStyleFactory;
import com.ralvevex.app397.util.validation.BaseValidator;
import com.ralvevex.app397.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app397.util.validation.EmailValidator;
import com.ralvevex.app397.util.validation.PasswordValidator;
import com.ralvevex.app397.util.validation.TermsValidator;
import com.ralvevex.app397.util.validation.ValidationHelper;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class SignInFragment extends BaseFragment implements SignInContract.View {

    public static final String TAG = SignInFragment.class.getSimpleName();

    @BindView(R.id.email_layout) TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit) EditText mEmailEdit;
    @BindView(R.id.password_layout) TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit) EditText mPasswordEdit;
    @BindView(R.id.confirm_password_edit) EditText mConfirmPasswordEdit;
    @BindView(R.id.terms_check) AppCompatCheckBox mTermsCheckbox;
    @BindView(R.id.show_terms_button) TextView mShowTerms;
    @BindView(R.id.main_button) CircularProgressButton mMainButton;
    @BindView(R.id.additional_button) TextView mAdditionalButton;

    @BindString(R.string.SIGN_UP) String mSignUpText;

    private AppCompatActivity mActivity;
    private LoginNavigationController mLoginNavigationController;
    private MenuController mMenuController;

    private SignInContract.Presenter mPresenter;
    private TermsValidator mTermsValidator;
    /**
     * Holds the composite ValidationHelper through its BaseValidator type, so the click handler
     * only needs isValid().
     */
    private BaseValidator mValidationHelper;
    // Delays result handling until the main button's morphing animation has finished
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100L);

    /**
     * Set only by newInstance and kept in a plain field, so it is not part of the arguments
     * bundle.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;

    /**
     * Stores the listener directly on the instance and attaches an empty arguments bundle.
     */
    public static SignInFragment newInstance(OnLoginCompletedListener listener) {
        SignInFragment fragment = new SignInFragment();
        fragment.mOnLoginCompletedListener = listener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The cast throws ClassCastException unless the host is an AppCompatActivity; mActivity
        // later supplies the support fragment manager for the terms link.
        mActivity = (AppCompatActivity) activity;
        // The MenuController supplies the brand colour, the app config and the presenter's request
        // and account managers, so it must be set before onViewCreated.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent fragment is expected to implement LoginNavigationController; the login and
        // social buttons route through it.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(),
                LoginNavigationController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_signin, container, false);
        // Binding goes through SignInFragment_ViewBinding, which fills the @BindView fields and
        // mSignUpText and wires the @OnClick methods.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        
        // The presenter is built here rather than in onCreate because it needs mMenuController,
        // and getPresenter returns null until this line runs.
        mPresenter = new SignInPresenter(this, mMenuController);

        // The terms validator is kept in its own field because social login checks only the terms,
        // not the whole form.
        mTermsValidator = new TermsValidator(mTermsCheckbox);

        // Validators are added in form order: email, password, confirmation against the password
        // field, then terms; the same TermsValidator instance is shared with social login.
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit))
                .add(new ConfirmPasswordValidator(mPasswordLayout, mPasswordEdit,
                        mConfirmPasswordEdit))
                .add(mTermsValidator);

        initSignInLoginButtons();
        // Indeterminate mode lets setProgressStart show an open-ended spinner, because the request
        // length is not known.
        mMainButton.setIndeterminateProgressMode(true);

        mMainButton.setFilledStyle(mMenuController.getBrandColor());
        mAdditionalButton.setTextColor(mMenuController.getBrandColor());

        // The same brand colour from the MenuController tints the main button, the login link and
        // the checkbox, so the screen matches the app's branding.
        Utils.setInputTextLayoutGrey(mEmailEdit, mPasswordEdit, mConfirmPasswordEdit);

        mTermsCheckbox.setSupportButtonTintList(
                CheckboxStyleFactory.getColorful(mMenuController.getBrandColor()));

        // Turns the terms text into a link that uses the brand colour and a separate terms colour,
        // and opens the configured terms file through the given navigation controller.
        PrivacyPolicyHelper.setPrivacySpannable(mShowTerms, mActivity.getSupportFragmentManager(),
                mMenuController.getBrandColor(),
                ContextCompat.getColor(getContext(), R.color.business_terms_text_color),
                mMenuController.appConfigStorage().termsOfUserFileName(),
                mMenuController.getNavigationController());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Hides the soft keyboard so it does not stay open after the screen is paused.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        // Exposes the presenter to BaseFragment; it is null before onViewCreated.
        return mPresenter;
    }

    private void initSignInLoginButtons() {
        mMainButton.setIdleText(mSignUpText);
        mAdditionalButton.setText(R.string.LOGIN);
        // The bitwise OR keeps the existing paint flags and adds underlining, so the login text
        // looks like a link.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // A request is sent only if the composite validator passes; otherwise the click does
        // nothing further here.
        if (mValidationHelper.isValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mLoginNavigationController.goLogin();
    }

    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(View view) {
        // Social login requires only the terms checkbox. Ids other than the two listed fall
        // through the switch without action.
        if (mTermsValidator.isValid()) {
            switch (view.getId()) {
                case R.id.login_with_facebook:
                    mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.FACEBOOK_TYPE);
                    break;
                case R.id.login_with_instagram:
                    mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.INSTAGRAM_TYPE);
                    break;
            }
        }
    }

    private void registerUser() {
        // Hides the keyboard before the request starts, so the progress button and any later toast
        // stay visible.
        SoftKeyboardUtils.hideKeyboard(getActivity());

        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        // Settings.Secure.ANDROID_ID is the platform's per-device identifier, and the presenter
        // sends it with the credentials.
        String deviceId = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The button enters its progress state before the request so that the success or error
        // callbacks can morph it from there.
        mMainButton.setProgressStart();
        mPresenter.registerUser(email, password, deviceId);
    }

    @Override
    public void onRegisterSuccess() {
        Logger.v(TAG, "onRegisterSuccess");
        // On success the button switches to its success state at once, and only the listener call
        // waits for the executor.
        mMainButton.setProgressSuccess();

        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                // Completion is reported to the listener given to newInstance.
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    @Override
    public void onRegisterError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onRegisterError");
        // On error, both the error state and the toast wait for the executor, so they appear after
        // the button's current morph.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mMainButton.setProgressError();
                // ErrorHelper receives both the error id and the raw message, either of which may
                // come from the failing request.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
