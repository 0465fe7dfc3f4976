/*
 * Dialog that asks for the contact details the stored account lacks (name, phone or email) and
 * hands the entered values to a PersonalInfoSetterPresenter. onAttach obtains the MenuController,
 * and onCreateDialog then uses it for the presenter, the brand color and the account, so the two
 * must run in that order. Each section is shown only when the matching account data is empty. The
 * presenter reads that visibility back to decide what to validate and send. On success the dialog
 * closes and a FinalizePurchaseEvent is posted on the default EventBus.
 */
package com.ralvevex.app397.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.eventbus.shop.FinalizePurchaseEvent;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.view.AnimatedDialogFragment;
import com.ralvevex.app397.view.EditTextUtils;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoSetterDialogFragment extends AnimatedDialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterDialogFragment.class.getSimpleName();

    @BindView(R.id.cancel) TextView mCancelView;
    @BindView(R.id.done) TextView mDoneView;
    @BindView(R.id.user_name_block) View mUserNameBlock;
    @BindView(R.id.first_name_input) View mFirstNameInput;
    @BindView(R.id.first_name_edit) EditText mFirstNameEdit;
    @BindView(R.id.last_name_input) View mLastNameInput;
    @BindView(R.id.last_name_edit) EditText mLastNameEdit;
    @BindView(R.id.email_block) View mEmailBlock;
    @BindView(R.id.email_edit) EditText mEmailEdit;
    @BindView(R.id.phone_block) View mPhoneBlock;
    @BindView(R.id.phone_edit) EditText mPhoneEdit;

    private PersonalInfoSetterContract.Presenter mPresenter;
    private MenuController mMenuController;

    /**
     * The arguments are an empty Bundle, since the dialog takes no parameters.
     */
    public static PersonalInfoSetterDialogFragment newInstance() {
        PersonalInfoSetterDialogFragment fragment = new PersonalInfoSetterDialogFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The controller stored here is needed by onCreateDialog, which the fragment lifecycle
        // runs after onAttach.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // The view is inflated with a null parent because it is handed to the AlertDialog builder
        // below rather than attached to a container.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);
        // Binding must come before the color and visibility calls below, which touch the bound
        // views.
        ButterKnife.bind(this, rootView);

        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int color = mMenuController.getBrandColor();
        mCancelView.setTextColor(color);
        mDoneView.setTextColor(color);

        Account account = mMenuController.getAccountManager().restoreAccount();
        // The name block shows if either name part is empty. For example, first name "Ann" with an
        // empty last name shows both name inputs, and the presenter then requires both to be
        // non-empty.
        boolean isUserNameAvailable = Utils.isEmpty(account.firstName()) || Utils.isEmpty(account.lastName());
        boolean isPhoneAvailable = Utils.isEmpty(account.phoneNumber());
        boolean isEmailAvailable = Utils.isEmpty(account.email());
        setViewVisibility(mUserNameBlock, isUserNameAvailable);
        setViewVisibility(mPhoneBlock, isPhoneAvailable);
        setViewVisibility(mEmailBlock, isEmailAvailable);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView);
        AlertDialog alertDialog = builder.create();
        // The title feature is requested before the dialog is shown, because a window feature
        // cannot be requested once its content is in place.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private void setViewVisibility(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Logger.v(TAG, "onCancelClicked");
        closeDialog();
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        // Names go through EditTextUtils.trimEditText, while phone and email are read straight
        // from their edits.
        mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
    }

    private String firstName() {
        return EditTextUtils.trimEditText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextUtils.trimEditText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    @Override
    public void closeDialog() {
        Logger.v(TAG, "closeDialog");
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled. Otherwise the presenter just closes the
        // dialog without validating or sending anything.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    private void showEditTextError(EditText view, @StringRes int errorMessageId) {
        // The presenter stops at the first invalid field, so only one field gets this error and
        // focus per attempt.
        view.setError(getResources().getString(errorMessageId));
        view.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // The dialog closes before the event is posted. The presenter updates the stored account
        // after this call returns.
        closeDialog();
        EventBus.getDefault().post(new FinalizePurchaseEvent());
    }

    @Override
    public void showErrorToast(@StringRes Integer errorMessageId, String message) {
        ErrorHelper.showToast(getActivity(), errorMessageId, message);
    }
}
