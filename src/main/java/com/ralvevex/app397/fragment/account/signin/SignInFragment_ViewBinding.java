/*
 * Links SignInFragment to its layout. The constructor looks up each required view by id in the
 * inflated source, stores it in the fragment's fields, attaches debouncing click listeners that
 * forward to the fragment's handlers, and resolves the sign-up label from resources. unbind undoes
 * all of this once: it clears the fragment's view fields and detaches the four click listeners. It
 * can detach those listeners because it keeps its own reference to each clickable view.
 */
package com.ralvevex.app397.fragment.account.signin;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SignInFragment target;

  /**
   * The four clickable views are held here only so unbind can remove their listeners; the social
   * buttons have no field in the fragment.
   */
  private View mainButtonView;
  private View additionalButtonView;
  private View facebookLoginView;
  private View instagramLoginView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing from the layout or the view has the wrong type.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mConfirmPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
    target.mTermsCheckbox = Utils.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
    target.mShowTerms = Utils.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
    // The main button is fetched as a plain View first, so the same reference can receive the
    // click listener before it is cast for the field.
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", CircularProgressButton.class);
    mainButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which helps stop a double tap from
    // starting two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
    target.mAdditionalButton = Utils.castView(view, R.id.additional_button, "field 'mAdditionalButton'", TextView.class);
    additionalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdditionalButtonClicked();
      }
    });
    // The social buttons are bound only for clicks; both forward the clicked view, so
    // onSocialLoginClicked can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
    instagramLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });

    Context context = source.getContext();
    // The label is read from the source view's context, the same resources the layout was inflated
    // with.
    target.mSignUpText = context.getResources().getString(R.string.SIGN_UP);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the view tree.
    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mConfirmPasswordEdit = null;
    target.mTermsCheckbox = null;
    target.mShowTerms = null;
    target.mMainButton = null;
    target.mAdditionalButton = null;

    // Removing each listener also drops the inner class's captured reference to the fragment.
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
    additionalButtonView.setOnClickListener(null);
    additionalButtonView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    instagramLoginView.setOnClickListener(null);
    instagramLoginView = null;
  }
}
