/*
 * Shows a multi-step dialog that collects a first name, last name and phone, then saves them
 * through UserNamePhonePresenter. A ViewFlipper holds the name step, the phone step and the thanks
 * step, and the ShowPopupType from the arguments decides which steps remain and where each button
 * leads. Values entered in one step are kept in fields, so each save sends all three; a step that
 * is not shown contributes the account's current value. On success the presenter has the last
 * child shown; on error it steps back and shows a toast.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.validation.ValidationUtils;
import com.ralvevex.app397.view.AnimatedDialogFragment;

public class UserNamePhoneDialogFragment extends AnimatedDialogFragment
        implements UserNamePhoneContract.View {

    /**
     * Tag the helper passes when showing this dialog through the fragment manager.
     */
    public static final String TAG = UserNamePhoneDialogFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the ShowPopupType.
     */
    public static final String POPUP_TYPE_KEY = "popup_type_key";
    /**
     * Flipper indexes for the name, phone and thanks steps. In ONLY_PHONE the name step is
     * removed, so the phone and thanks steps sit at 0 and 1 instead.
     */
    private static final int FIRST_STEP_CHILD = 0;
    private static final int SECOND_STEP_CHILD = 1;
    private static final int THIRD_STEP_CHILD = 2;

    /**
     * Host activity cast in onAttach; it supplies the account, the brand color and the presenter's
     * managers.
     */
    private MenuController mMenuController;
    private UserNamePhonePresenter mPresenter;
    /**
     * Read once at attach; its current values seed the three fields below.
     */
    private Account mAccount;
    private ShowPopupType mShowPopupType;
    /**
     * Kept so the button handlers can dismiss the dialog directly.
     */
    private AlertDialog mAlertDialog;

    @BindView(R.id.skip_first_step)
    TextView mSkipFirstStepTv;
    @BindView(R.id.skip_second_step)
    TextView mSkipSecondStepTv;
    @BindView(R.id.next_first_step)
    TextView mNextFirstStepTv;
    @BindView(R.id.next_second_step)
    TextView mNextSecondStepTv;
    @BindView(R.id.user_name_et)
    TextInputEditText mUserNameEt;
    @BindView(R.id.user_second_name_et)
    TextInputEditText mUserSecondNameEt;
    @BindView(R.id.user_phone_et)
    TextInputEditText mUserPhoneEt;
    @BindView(R.id.user_phone_input_layout)
    TextInputLayout mUserPhoneInputLayout;
    @BindView(R.id.user_name_input_layout)
    TextInputLayout mUserNameInputLayout;
    @BindView(R.id.user_second_name_input_layout)
    TextInputLayout mUserSecondNameInputLayout;
    @BindView(R.id.thanks_ok_btn)
    Button mOkButton;
    @BindView(R.id.user_data_fields_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.indicator_layout)
    LinearLayout mIndicatorLayout;

    /**
     * Values carried between steps; each save sends all three, so a part the user is not asked for
     * goes out as the account held it.
     */
    private String mUserName;
    private String mUserPhone;
    private String mUserSecondName;

    /**
     * An edit in any of the three fields clears the error on all three layouts, not just on the
     * edited one.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mUserNameInputLayout.setErrorEnabled(false);
            mUserPhoneInputLayout.setErrorEnabled(false);
            mUserSecondNameInputLayout.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The type travels in the arguments Bundle so it survives the fragment being recreated;
     * getBundle reads it back.
     */
    public static UserNamePhoneDialogFragment newInstance(ShowPopupType showPopupType) {
        Bundle args = new Bundle();
        UserNamePhoneDialogFragment fragment = new UserNamePhoneDialogFragment();
        args.putSerializable(POPUP_TYPE_KEY, showPopupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Later setup reads the account, the brand color and the managers from this controller;
        // the account is fetched once, here.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mAccount = mMenuController.getAccountManager().restoreAccount();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View alertDialogRootView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_fragment_name_phone_layout, null);
        // Binding must happen before initViews, which touches the bound views.
        ButterKnife.bind(this, alertDialogRootView);

        // Each dialog gets its own presenter, with this fragment as its view.
        mPresenter = new UserNamePhonePresenter(this, mMenuController);
        // Must run before initViews, because setupPopup switches on mShowPopupType.
        getBundle();
        initViews();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(alertDialogRootView);

        mAlertDialog = dialogBuilder.create();
        // Requested before the dialog is shown, since window features must be set before its
        // content is.
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    private void getBundle() {
        if (getArguments() != null) {
            mShowPopupType = (ShowPopupType) getArguments().getSerializable(POPUP_TYPE_KEY);
        }
    }

    private void initViews() {
        int brandColor = mMenuController.getBrandColor();
        mNextFirstStepTv.setTextColor(brandColor);
        mNextSecondStepTv.setTextColor(brandColor);

        mUserNameEt.addTextChangedListener(mTextWatcher);
        mUserPhoneEt.addTextChangedListener(mTextWatcher);
        mUserSecondNameEt.addTextChangedListener(mTextWatcher);

        // These defaults matter: ONLY_PHONE never runs the name step and ONLY_NAME never runs the
        // phone step, so the save uses these values for the part not asked.
        mUserName = mAccount.firstName();
        mUserPhone = mAccount.phoneNumber();
        mUserSecondName = mAccount.lastName();

        setupViewFlipper();
        setupPopup();
    }

    private void setupPopup() {
        // BOTH_FIELDS keeps all three steps and the indicator.
        switch (mShowPopupType) {
            case ONLY_PHONE:
                // Removing the name step makes the phone step child 0 and the thanks step child 1.
                // Its skip button now dismisses instead of going back, hence the SKIP label.
                mViewFlipper.removeViewAt(FIRST_STEP_CHILD);
                mIndicatorLayout.setVisibility(View.GONE);
                mSkipSecondStepTv.setText(getString(R.string.SKIP));
                break;
            case ONLY_NAME:
                // Single-step flows hide the step indicator.
                mIndicatorLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setupViewFlipper() {
        // Only the in-animation is set, so each incoming step fades in.
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in));
    }

    @OnClick(R.id.next_first_step)
    public void onFirstNextButtonClicked() {
        // Trimmed, so input of only whitespace counts as empty during validation.
        mUserName = mUserNameEt.getText().toString().trim();
        mUserSecondName = mUserSecondNameEt.getText().toString().trim();

        if (isNameFieldsValid()) {
            // ONLY_NAME keeps all three children, so index 2 is the thanks step and the phone step
            // is bypassed; the names are saved from here.
            if (mShowPopupType == ShowPopupType.ONLY_NAME) {
                mViewFlipper.setDisplayedChild(THIRD_STEP_CHILD);
                mPresenter.attemptSetInfo(mUserName, mUserSecondName, mUserPhone);
            } else {
                // BOTH_FIELDS moves on to the phone step; nothing is saved yet.
                mViewFlipper.setDisplayedChild(SECOND_STEP_CHILD);
            }
        }
    }

    @OnClick(R.id.next_second_step)
    public void onSecondNextButtonClicked() {
        // Runs for BOTH_FIELDS and ONLY_PHONE; the names come from the first step or from the
        // account.
        mUserPhone = mUserPhoneEt.getText().toString().trim();

        if (ValidationUtils.isValidCellPhone(mUserPhone)) {
            // Adding one reaches the thanks step in both layouts: 1 to 2 in BOTH_FIELDS, 0 to 1 in
            // ONLY_PHONE. The request goes out after advancing, and showErrorToast steps back by
            // one on failure.
            mViewFlipper.setDisplayedChild(mViewFlipper.getDisplayedChild() + 1);
            mPresenter.attemptSetInfo(mUserName, mUserSecondName, mUserPhone);
        } else {
            showPhoneInvalidError();
        }
    }

    @OnClick(R.id.skip_second_step)
    public void onBackButtonPressed() {
        // Bound to the phone step's skip button. With both steps it returns to the names;
        // otherwise the phone step is the first step, so the dialog closes.
        if (mShowPopupType == ShowPopupType.BOTH_FIELDS) {
            mViewFlipper.setDisplayedChild(FIRST_STEP_CHILD);
        } else {
            mAlertDialog.dismiss();
        }
    }

    @OnClick({ R.id.skip_first_step, R.id.thanks_ok_btn })
    public void onOkButtonClicked() {
        mAlertDialog.dismiss();
    }

    private boolean isNameFieldsValid() {
        boolean nameFieldsValid = false;
        // First name is checked before last name, so only the first missing one gets an error; the
        // text watcher clears it on the next edit.
        if (Utils.isEmpty(mUserName)) {
            showFirstNameInvalidError();
        } else if (Utils.isEmpty(mUserSecondName)) {
            showSecondNameInvalidError();
        } else {
            nameFieldsValid = true;
        }
        return nameFieldsValid;
    }

    public void showFirstNameInvalidError() {
        mUserNameInputLayout.setError(getString(R.string.WRONG_FIRST_NAME_VALIDATION));
    }

    public void showSecondNameInvalidError() {
        mUserSecondNameInputLayout.setError(getString(R.string.WRONG_LAST_NAME_VALIDATION));
    }

    public void showPhoneInvalidError() {
        mUserPhoneInputLayout.setError(getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // The last child is the thanks step whether or not the name step was removed.
        mViewFlipper.setDisplayedChild(mViewFlipper.getChildCount() - 1);
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        // Undoes the advance made before the request, returning to the step that started it.
        if (mShowPopupType == ShowPopupType.ONLY_NAME) {
            mViewFlipper.setDisplayedChild(FIRST_STEP_CHILD);
        } else {
            mViewFlipper.setDisplayedChild(mViewFlipper.getDisplayedChild() - 1);
        }
        // Either argument may be null as received from the presenter; both go to ErrorHelper
        // unchanged.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null until onCreateDialog creates the presenter.
        return mPresenter;
    }
}
