/*
 * Binds the edit-profile fragment's views and click handlers from an inflated layout, and releases
 * them again. The constructor looks up each required view by id, casts it to the fragment field's
 * type and assigns it. Four views also get click listeners that forward to the fragment's handler
 * methods, and those views are kept in fields so the listeners can be detached later. The
 * constructor also reads the screen title from resources. unbind may run once after construction;
 * a second call throws because the target reference has already been cleared.
 */
package com.ralvevex.app397.fragment.account.editprofile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.AddressContainer;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment that receives the bound views; set to null by unbind, which is how a repeated
	 * unbind is detected.
	 */
	private EditProfileFragment target;

	/**
	 * This field and the next three hold the views that received click listeners, so unbind can
	 * detach them; view2131689838 is the photo holder, which has no matching fragment field.
	 */
	private View view2131689840;

	private View view2131689848;

	private View view2131689858;

	private View view2131689838;

	@UiThread
	public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
		this.target = target;

		// Reused for each view that needs both a field and a listener: it is found once, cast,
		// then stored, so the description string names both the field and the handler for the
		// error raised when the view is missing.
		View view;
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
		target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
		target.mPhotoButton = Utils.findRequiredViewAsType(source, R.id.photo_button, "field 'mPhotoButton'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.photo_button_remove, "field 'mPhotoButtonRemove' and method 'onPhotoButtonRemoveClicked'");
		target.mPhotoButtonRemove = Utils.castView(view, R.id.photo_button_remove, "field 'mPhotoButtonRemove'", ImageView.class);
		view2131689840 = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
		// the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPhotoButtonRemoveClicked();
			}
		});
		target.mFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'mFirstNameLayout'", TextInputLayout.class);
		target.mFirstNameView = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
		target.mLastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'mLastNameLayout'", TextInputLayout.class);
		target.mLastNameView = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
		target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextView.class);
		target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", TextInputLayout.class);
		target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", EditText.class);
		target.mGenderSpinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
		// The birthday text is clickable rather than editable; its click is routed to
		// onBirthdayTextClicked.
		view = Utils.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayView' and method 'onBirthdayTextClicked'");
		target.mBirthdayView = Utils.castView(view, R.id.birthday_text, "field 'mBirthdayView'", TextView.class);
		view2131689848 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBirthdayTextClicked();
			}
		});
		target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
		target.mChangePasswordSwitcher = Utils.findRequiredViewAsType(source, R.id.change_password_switcher, "field 'mChangePasswordSwitcher'", SwitchCompat.class);
		target.mChangePasswordContainer = Utils.findRequiredViewAsType(source, R.id.change_password_container, "field 'mChangePasswordContainer'", LinearLayout.class);
		target.mCurrentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'mCurrentPasswordLayout'", TextInputLayout.class);
		target.mCurrentPasswordEdit = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordEdit'", EditText.class);
		target.mNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.new_password_layout, "field 'mNewPasswordLayout'", TextInputLayout.class);
		target.mNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordEdit'", EditText.class);
		target.mConfirmNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_new_password_layout, "field 'mConfirmNewPasswordLayout'", TextInputLayout.class);
		target.mConfirmNewPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmNewPasswordEdit'", EditText.class);
		// The save button is cast to CircularProgressButton, so the layout must use that widget
		// type under this id or the cast fails.
		view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
		target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
		view2131689858 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSaveAccountClicked();
			}
		});
		// The photo holder only needs a click handler, so it is found without a cast and never
		// assigned to the fragment.
		view = Utils.findRequiredView(source, R.id.photo_holder, "method 'onPhotoHolderClicked'");
		view2131689838 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPhotoHolderClicked();
			}
		});

		// The title is a string resource, not a view, so it is read through the source view's
		// context; it is not cleared in unbind.
		Context context = source.getContext();
		Resources res = context.getResources();
		target.mTitle = res.getString(R.string.MY_SETTINGS);
	}

	@Override
	@CallSuper
	public void unbind() {
		EditProfileFragment target = this.target;
		// Reading target into a local first lets the field be cleared before the views are
		// released, so a second unbind fails immediately.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each view field lets the fragment outlive its view hierarchy without holding
		// references to destroyed views.
		target.mRefreshLayout = null;
		target.mContentContainer = null;
		target.mPhotoView = null;
		target.mPhotoButton = null;
		target.mPhotoButtonRemove = null;
		target.mFirstNameLayout = null;
		target.mFirstNameView = null;
		target.mLastNameLayout = null;
		target.mLastNameView = null;
		target.mEmailView = null;
		target.mPhoneLayout = null;
		target.mPhoneNumberView = null;
		target.mGenderSpinner = null;
		target.mBirthdayView = null;
		target.mAddressContainer = null;
		target.mChangePasswordSwitcher = null;
		target.mChangePasswordContainer = null;
		target.mCurrentPasswordLayout = null;
		target.mCurrentPasswordEdit = null;
		target.mNewPasswordLayout = null;
		target.mNewPasswordEdit = null;
		target.mConfirmNewPasswordLayout = null;
		target.mConfirmNewPasswordEdit = null;
		target.mSaveAccountButton = null;

		// Each listener is removed before its view reference is dropped, so the view no longer
		// holds an anonymous listener that captures the fragment.
		view2131689840.setOnClickListener(null);
		view2131689840 = null;
		view2131689848.setOnClickListener(null);
		view2131689848 = null;
		view2131689858.setOnClickListener(null);
		view2131689858 = null;
		view2131689838.setOnClickListener(null);
		view2131689838 = null;
	}
}
