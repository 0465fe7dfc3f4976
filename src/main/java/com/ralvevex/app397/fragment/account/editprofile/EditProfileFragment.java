/*
 * Lets the user edit their profile: it loads the account through EditProfilePresenter, fills the
 * name, phone, birthday, gender, address and photo views, and writes the edits back on save. A
 * save first validates the fields, then chains presenter requests through view callbacks: an
 * optional image upload (onImageChanged), the account save (onAccountSaved) and an optional
 * password change (onPasswordChanged), ending in onSaveAccountSuccess. The loaded Account, a
 * pending birthday and a pending photo URI are the shared state, and they are kept across
 * recreation through onSaveInstanceState. Success and error feedback goes through a
 * PendingUIExecutor that is cancelled on pause and run again on resume.
 */
package com.ralvevex.app397.fragment.account.editprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.base.fragment.BaseFragment;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.fragment.DatePickerFragment;
import com.ralvevex.app397.model.account.Account;
import com.ralvevex.app397.model.account.AccountAddress;
import com.ralvevex.app397.util.CameraStorageHelper;
import com.ralvevex.app397.util.CastHelper;
import com.ralvevex.app397.util.ColorFilterHelper;
import com.ralvevex.app397.util.CountryCodeHelper;
import com.ralvevex.app397.util.ErrorHelper;
import com.ralvevex.app397.util.Logger;
import com.ralvevex.app397.util.PendingUIExecutor;
import com.ralvevex.app397.util.SoftKeyboardUtils;
import com.ralvevex.app397.util.TimeUtils;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;
import com.ralvevex.app397.util.picker.ImagePicker;
import com.ralvevex.app397.util.stylefactory.SwitchCompatStyleFactory;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.util.validation.AddressContainerValidator;
import com.ralvevex.app397.util.validation.BaseValidator;
import com.ralvevex.app397.util.validation.CellPhoneValidator;
import com.ralvevex.app397.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app397.util.validation.EmptyEditTextValidator;
import com.ralvevex.app397.util.validation.PasswordValidator;
import com.ralvevex.app397.util.validation.ValidationHelper;
import com.ralvevex.app397.view.AddressContainer;
import com.ralvevex.app397.view.EditTextUtils;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class EditProfileFragment extends BaseFragment implements EditProfileContract.View {

    public static final String TAG = EditProfileFragment.class.getSimpleName();

    /**
     * Target size handed to ImagePicker when the picked image is compressed in onActivityResult.
     */
    private static final Point USER_LOGO_SIZE = new Point(400, 400);
    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated; the presence of
     * ACCOUNT_EXTRA decides whether state is restored or the account is fetched again.
     */
    private static final String ACCOUNT_EXTRA = "ACCOUNT_EXTRA";
    private static final String PENDING_BIRTHDAY_EXTRA = "PENDING_BIRTHDAY_EXTRA";
    private static final String PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA";

    /**
     * Request code for the picker activity, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_PICKER = 1;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.content_container)
    LinearLayout mContentContainer;

    @BindView(R.id.photo_button)
    ImageView mPhotoButton;

    @BindView(R.id.photo_button_remove)
    ImageView mPhotoButtonRemove;

    @BindView(R.id.first_name_layout)
    TextInputLayout mFirstNameLayout;

    @BindView(R.id.first_name)
    EditText mFirstNameView;

    @BindView(R.id.last_name_layout)
    TextInputLayout mLastNameLayout;

    @BindView(R.id.last_name)
    EditText mLastNameView;

    @BindView(R.id.phone_number)
    EditText mPhoneNumberView;

    @BindView(R.id.email)
    TextView mEmailView;

    @BindView(R.id.phone_layout)
    TextInputLayout mPhoneLayout;

    @BindView(R.id.birthday_text)
    TextView mBirthdayView;

    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;

    @BindView(R.id.change_password_switcher)
    SwitchCompat mChangePasswordSwitcher;

    @BindView(R.id.change_password_container)
    LinearLayout mChangePasswordContainer;

    @BindView(R.id.current_password_layout)
    TextInputLayout mCurrentPasswordLayout;

    @BindView(R.id.current_password)
    EditText mCurrentPasswordEdit;

    @BindView(R.id.new_password_layout)
    TextInputLayout mNewPasswordLayout;

    @BindView(R.id.new_password)
    EditText mNewPasswordEdit;

    @BindView(R.id.confirm_new_password_layout)
    TextInputLayout mConfirmNewPasswordLayout;

    @BindView(R.id.confirm_new_password)
    EditText mConfirmNewPasswordEdit;

    @BindView(R.id.save_account)
    CircularProgressButton mSaveAccountButton;

    @BindView(R.id.photo)
    CircleImageView mPhotoView;

    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;

    @BindString(R.string.MY_SETTINGS)
    String mTitle;

    private EditProfileContract.Presenter mPresenter;

    private MenuController mMenuController;
    private PermissionHelper mPermissionHelper;

    private Account mAccount;

    /**
     * Birthday chosen in the date picker but not yet saved; 0 means no date was picked, so
     * updateAccountObject keeps the account's own birthday.
     */
    private long mPendingBirthday;
    /**
     * Camera file URI created when the picker opens; non-null means a new photo must be uploaded
     * on save, and it is cleared on cancel or on remove.
     */
    private Uri mPendingPhoto;

    private BaseValidator mUserInfoValidator;
    private BaseValidator mChangePasswordValidationHelper;

    // checking for update
    private String mName;
    private String mPhotoUrl;

    /**
     * Deferred success or error action; it sets itself back to null once run, so a non-null value
     * in onPause or onResume means it has not run yet.
     */
    private Runnable mPendingRunnable;
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(1100);

    /**
     * The arguments bundle is empty; all data comes from the presenter or saved state.
     */
    public static EditProfileFragment newInstance() {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The controller supplies the brand color, image downloader and navigation, and
        // onViewCreated passes it to the presenter, so it must be set before the view is created.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created here, so getPresenter returns null before this point.
        mPresenter = new EditProfilePresenter(this, mMenuController);
        // Rules for the profile fields, checked on every save.
        mUserInfoValidator = new ValidationHelper()
                .add(new EmptyEditTextValidator(mFirstNameLayout, mFirstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(new EmptyEditTextValidator(mLastNameLayout, mLastNameView, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(new CellPhoneValidator(mPhoneLayout, mPhoneNumberView))
                .add(new AddressContainerValidator(mAddressContainer));
        // Rules for the password fields, checked only while the change-password switch is on; the
        // last entry takes the new-password layout plus both the new and confirm edits.
        mChangePasswordValidationHelper = new ValidationHelper()
                .add(new PasswordValidator(mCurrentPasswordLayout, mCurrentPasswordEdit))
                .add(new PasswordValidator(mNewPasswordLayout, mNewPasswordEdit))
                .add(new PasswordValidator(mConfirmNewPasswordLayout, mConfirmNewPasswordEdit))
                .add(new ConfirmPasswordValidator(mNewPasswordLayout, mNewPasswordEdit, mConfirmNewPasswordEdit));
        // Pull-to-refresh calls onRefresh, which reloads the account and discards unsaved edits in
        // the views.
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mChangePasswordSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleChangePasswordInputs(isChecked);
            }
        });
        ColorFilterHelper.colorifyDrawable(mPhotoButton.getBackground(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mPhotoButtonRemove.getBackground(), mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mFirstNameView,
                mLastNameView, mPhoneNumberView,
                mCurrentPasswordEdit, mNewPasswordEdit, mConfirmNewPasswordEdit);
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setStrokedStyle(mMenuController.getBrandColor());
        SwitchCompatStyleFactory.initSwitcher(mChangePasswordSwitcher, mMenuController.getBrandColor());
        // Restoring requires ACCOUNT_EXTRA, so a first launch, or a state written before any
        // account was loaded, falls through to a fresh request.
        if (savedInstanceState != null && savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            mAccount = (Account) savedInstanceState.getSerializable(ACCOUNT_EXTRA);
            mPendingBirthday = savedInstanceState.getLong(PENDING_BIRTHDAY_EXTRA);
            mPendingPhoto = savedInstanceState.getParcelable(PENDING_PHOTO_URI_EXTRA);
            if (mAccount != null) {
                // onAccountReceived writes the account's own birthday into the view, so the
                // pending birthday text is applied after it to keep the user's unsaved pick.
                onAccountReceived(mAccount);
                if (mPendingBirthday != 0) {
                    mBirthdayView.setText(TimeUtils.getBirthdayFormattedDate(mPendingBirthday));
                }
            } else {
                mPresenter.requestGetAccount();
            }
            // Runs after onAccountReceived so the restored picked photo replaces any placeholder
            // or downloaded image it set; both the URI and the compressed file must still exist.
            if (mPendingPhoto != null && new File(Configuration.PICKED_USER_PIC_PATH).exists()) {
                mPhotoView.setImageBitmap(BitmapFactory.decodeFile(Configuration.PICKED_USER_PIC_PATH));
                showPhoto();
            }
        } else {
            mPresenter.requestGetAccount();
        }
    }

    private void toggleChangePasswordInputs(boolean isVisible) {
        Logger.v(TAG, "toggleChangePasswordInputs " + isVisible);
        // The keyboard is hidden on every toggle; save logic reads the switch state, not this
        // container's visibility.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (isVisible) {
            mChangePasswordContainer.setVisibility(View.VISIBLE);
        } else {
            mChangePasswordContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        // Also reached from the restore path and from pull-to-refresh, so it stops the refresh
        // spinner and rebinds every field from the given account.
        mRefreshLayout.setRefreshing(false);
        mAccount = account;
        // Takes the name and photo snapshot that checkFieldsForUpdate later compares against.
        initAccountEditableFields();
        mContentContainer.setVisibility(View.VISIBLE);
        if (!Utils.isEmpty(mAccount.imageName())) {
            mMenuController.getImageDownloader().downloadArtyGeekImage(mAccount.imageName(),
                    R.drawable.image_placeholder, mPhotoView);
            showPhoto();
        } else {
            showPhotoPlaceholder();
        }
        mFirstNameView.setText(account.firstName());
        mLastNameView.setText(account.lastName());
        String email = account.email();
        if (Utils.isEmpty(email)) {
            // A hidden email view makes updateAccountObject send an empty email instead of the
            // view's text.
            mEmailView.setVisibility(View.GONE);
        } else {
            mEmailView.setText(email);
        }
        mPhoneNumberView.setText(account.phoneNumber());
        // A birthday of 0 counts as unset and leaves the view's existing text.
        if (account.birthday() != 0) {
            mBirthdayView.setText(TimeUtils.getBirthdayFormattedDate(account.birthday()));
        }
        initGenderSpinner(account.gender());
        AccountAddress address = account.address();
        // The address stores a country code that is turned into a display name here; on save the
        // container's country() value is written back as is.
        mAddressContainer.setCountry(CountryCodeHelper.getCountryName(address.country()));
        mAddressContainer.setCity(address.city());
        mAddressContainer.setAddress(address.address());
        mAddressContainer.setZipCode(address.zipCode());
    }

    private void initAccountEditableFields() {
        // Snapshot as "First Last", e.g. "Ann Lee", matching the format built in
        // checkFieldsForUpdate.
        mName = mAccount.firstName() + " " + mAccount.lastName();
        mPhotoUrl = mAccount.imageName();
    }

    /**
     * The gender value is used directly as an index into the two-item list, so 0 selects MALE and
     * 1 selects FEMALE; updateAccountObject reads it back with getSelectedItemPosition.
     */
    private void initGenderSpinner(int position) {
        String[] genders = {
                getResources().getString(R.string.MALE),
                getResources().getString(R.string.FEMALE),
        };
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, genders);
        mGenderSpinner.setAdapter(genderAdapter);
        mGenderSpinner.setSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.EDIT_PROFILE);
        // Re-runs a success or error action that onPause cancelled before it ran.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Cancels the deferred action while paused; the runnable stays set, so onResume runs it
        // again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Logger.v(TAG, "onDateSet, " + year + " " + monthOfYear + " " + dayOfMonth);
        // Only the view and the pending value change here; the account is updated on save in
        // updateAccountObject.
        mBirthdayView.setText(TimeUtils.getBirthdayFormattedDate(year, monthOfYear, dayOfMonth));
        mPendingBirthday = TimeUtils.timeByDate(year, monthOfYear, dayOfMonth);
    }

    @OnClick(R.id.photo_holder)
    public void onPhotoHolderClicked() {
        Logger.v(TAG, "onMakePhotoClicked");
        attemptMakingPhoto();
    }

    @OnClick(R.id.photo_button_remove)
    public void onPhotoButtonRemoveClicked() {
        Logger.v(TAG, "onPhotoButtonRemoveClicked");
        // Clearing both the image name and the pending URI makes the next save skip the upload and
        // send no image name; checkFieldsForUpdate then records the photo change if the loaded
        // account had one.
        mAccount.setImageName(null);
        mPendingPhoto = null;

        showPhotoPlaceholder();
    }

    private void showPhoto() {
        mPhotoButton.setVisibility(View.GONE);
        mPhotoButtonRemove.setVisibility(View.VISIBLE);
    }

    private void showPhotoPlaceholder() {
        mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        mPhotoButton.setVisibility(View.VISIBLE);
        mPhotoButtonRemove.setVisibility(View.GONE);
    }

    private void openImagePicker() {
        // A new camera URI is made on every open and passed to the picker so onActivityResult can
        // read a camera capture from it.
        mPendingPhoto = CameraStorageHelper.getPhotoCameraFileUri();
        Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext(), mPendingPhoto);
        if (chooseImageIntent != null) {
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
        }
    }

    private void attemptMakingPhoto() {
        Logger.v(TAG, "attemptMakingPhoto");
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openImagePicker();
            }
        };
        OnPermissionDeniedListener onPermissionDeniedListener =
                PermissionHelper.createToastOnDeniedListener(getContext(), R.string.PERMISSION_STORAGE_TO_IMAGE_PICK);
        // A new helper is made per attempt and kept in the field, because
        // onRequestPermissionsResult must forward the result to this same instance to reach the
        // listeners.
        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // The null check covers a permission result arriving before any attempt in this instance.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @OnClick(R.id.birthday_text)
    public void onBirthdayTextClicked() {
        Logger.v(TAG, "onBirthdayTextClicked");
        // The current birthday text is passed to the picker, and the picked date returns through
        // onDateSet.
        DialogFragment newFragment = DatePickerFragment.newInstance(EditProfileFragment.this,
                mBirthdayView.getText().toString());
        newFragment.show(getFragmentManager(), "datePickerTag");
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        saveChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys are read in onViewCreated only when ACCOUNT_EXTRA is present.
        outState.putSerializable(ACCOUNT_EXTRA, mAccount);
        outState.putLong(PENDING_BIRTHDAY_EXTRA, mPendingBirthday);
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, mPendingPhoto);
    }

    /**
     * Copies the trimmed views into mAccount just before the save request; the address object is
     * rebuilt from the container and replaces the old one rather than being edited in place.
     */
    private void updateAccountObject() {
        Logger.v(TAG, "updateAccountObject");
        mAccount.setFirstName(EditTextUtils.trimEditText(mFirstNameView));
        mAccount.setLastName(EditTextUtils.trimEditText(mLastNameView));
        mAccount.setEmail(mEmailView.getVisibility() != View.GONE
                ? mEmailView.getText().toString() : "");
        mAccount.setPhoneNumber(EditTextUtils.trimEditText(mPhoneNumberView));
        mAccount.setGender(mGenderSpinner.getSelectedItemPosition());
        if (mPendingBirthday != 0) {
            mAccount.setBirthday(mPendingBirthday);
        }
        AccountAddress address = new AccountAddress();
        address.setCountry(mAddressContainer.country());
        address.setCity(mAddressContainer.city());
        address.setAddress(mAddressContainer.address());
        address.setZipCode(mAddressContainer.zipCode());
        mAccount.setAddress(address);
    }

    private void requestChangePassword() {
        Logger.v(TAG, "requestChangePassword");
        String currentPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();
        // Sends the current and new passwords; the confirm field is checked only by the validator.
        mPresenter.requestChangePassword(currentPassword, newPassword);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        updateAccountObject();
        mPresenter.requestSaveAccount(mAccount);
    }

    private boolean shouldChangeImage() {
        // True while a picked or captured photo is waiting to be uploaded, i.e. the picker was
        // opened, not cancelled and the photo was not removed.
        return mPendingPhoto != null ? true : false;
    }

    private boolean shouldChangePassword() {
        return mChangePasswordSwitcher.isChecked();
    }

    private void saveChanges() {
        Logger.v(TAG, "saveChanges, shouldChangeImage " + shouldChangeImage()
                + ", shouldChangePassword" + shouldChangePassword());
        // The password validator runs only when the switch is on, so unchecked password fields
        // never block a profile save.
        if (mUserInfoValidator.isValid()
                && (!shouldChangePassword() || mChangePasswordValidationHelper.isValid())) {
            // The button stays in progress until onSaveAccountSuccess or showErrorToast changes
            // its state.
            mSaveAccountButton.setProgressStart();
            if (shouldChangeImage()) {
                // With a new photo the upload runs first, and onImageChanged then continues with
                // the account save so the saved account carries the new image name.
                mPresenter.requestChangeImage();
            } else {
                requestSaveAccount();
            }
        }
    }

    @Override
    public void onImageChanged(String imageName) {
        Logger.v(TAG, "onImageChanged, imageName " + imageName);
        // The local compressed copy is removed once the upload returns, so a later restore in
        // onViewCreated no longer finds it.
        File pickedPicture = new File(Configuration.PICKED_USER_PIC_PATH);
        if (pickedPicture.exists()) {
            pickedPicture.delete();
        }
        mAccount.setImageName(imageName);
        requestSaveAccount();
    }

    @Override
    public void onAccountSaved(Account account) {
        Logger.v(TAG, "onAccountSaved");
        // The password rules are checked again here, because the switch could have changed since
        // the save started; if they fail, the password step is skipped and the flow ends as a
        // plain save.
        if (shouldChangePassword() && mChangePasswordValidationHelper.isValid()) {
            if (account != null) {
                // The cache update is done before the password request because onPasswordChanged
                // ends the flow with a null account.
                checkFieldsForUpdate(account);
            }
            requestChangePassword();
        } else {
            onSaveAccountSuccess(account);
        }
    }

    @Override
    public void onPasswordChanged() {
        Logger.v(TAG, "onPasswordChanged");
        ShowToastHelper.show(getContext(), R.string.YOUR_PASSWORD_WAS_CHANGED, ToastType.SUCCESS);
        // Turning the switch off also hides the password container through the switch listener.
        mChangePasswordSwitcher.setChecked(false);
        mCurrentPasswordEdit.getText().clear();
        mNewPasswordEdit.getText().clear();
        mConfirmNewPasswordEdit.getText().clear();
        // Null skips checkFieldsForUpdate here, because onAccountSaved already refreshed the
        // cached owner name and photo before the password request.
        onSaveAccountSuccess(null);
    }

    private void onSaveAccountSuccess(final Account account) {
        Logger.v(TAG, "onSaveAccountSuccess");
        mSaveAccountButton.setProgressSuccess();
        if (account != null) {
            checkFieldsForUpdate(account);
        }
        // Navigation home and the success toast are deferred through the executor; the runnable
        // clears the field itself so onPause and onResume know it has finished.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                ShowToastHelper.show(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, ToastType.SUCCESS);
                mMenuController.getNavigationController().goHomePage();
                mPendingRunnable = null;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    /**
     * Builds an owner record holding the account id plus only the values that changed since the
     * account was loaded, and hands it to the presenter only if at least one differs. For example,
     * loaded "Ann Lee" saved as "Ann Ray" with the same photo sets only the name; identical values
     * send nothing.
     */
    private void checkFieldsForUpdate(Account account) {
        REditOwnerModel rEditOwnerModel = new REditOwnerModel();
        rEditOwnerModel.setId(account.id());
        boolean shouldSaveIntoRealm = false;
        String userName = account.firstName() + " " + account.lastName();
        if (!Utils.equalsObjects(mName, userName)) {
            rEditOwnerModel.setName(userName);
            shouldSaveIntoRealm = true;
        }
        if (!Utils.equalsObjects(mPhotoUrl, account.imageName())) {
            rEditOwnerModel.setPhoto(account.imageName());
            shouldSaveIntoRealm = true;
        }
        if (shouldSaveIntoRealm) {
            mPresenter.addEditedOwnerModel(rEditOwnerModel);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestGetAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image picker request code is handled; other codes are ignored in both branches.
        boolean isResultOk = resultCode == Activity.RESULT_OK ? true : false;
        Logger.v(TAG, "onActivityResult, isResultOk " + isResultOk
                + ", requestCode " + requestCode);
        if (isResultOk) {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER, pendingPhoto " + mPendingPhoto);
                    // The result is compressed into the fixed picked-picture path, which is the
                    // file onViewCreated restores and onImageChanged deletes.
                    String imagePath = ImagePicker.getCompressedImageFromResult(getContext(),
                            data, mPendingPhoto, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE);
                    // The photo is shown only if the compressed file exists; mPendingPhoto stays
                    // set either way.
                    if (new File(imagePath).exists()) {
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER, picked image exists");
                        mPhotoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        showPhoto();
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER, image picker canceled");
                    // Clearing the URI on cancel makes shouldChangeImage false, so the next save
                    // skips the upload.
                    mPendingPhoto = null;
                    break;
            }
        }
    }

    @Override
    public void showErrorToast(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        // Serves both load and save failures, so it resets the save button and the refresh spinner
        // together, deferred through the same executor as the success path.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                mSaveAccountButton.setProgressError();
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
}
