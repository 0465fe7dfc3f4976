/*
 * Wires the login dialog's fragment to its layout. The constructor looks up each input layout,
 * text field, button and the page flipper in the given root view, stores them in the fragment's
 * fields, and attaches click listeners that call the fragment's handlers. unbind undoes this by
 * clearing the fragment's view fields and detaching every listener it attached, and it may run
 * only once. Construction must happen on the UI thread once the layout exists. After unbind, every
 * bound field on the fragment is null.
 */
package com.ralvevex.app397.fragment.account.logindialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

/**
 * Binds the login, sign-up and forgot-password pages of the dialog and their click handlers.
 * Every lookup is required, so a missing id or a wrong view type throws while binding.
 */
public class LoginDialogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private LoginDialogFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners later; the fragment's own
   * references to them are cleared separately.
   */
  private View goToSignUpBtnView;
  private View remindLaterBtnView;
  private View goToLoginBtnView;
  private View goToLoginFromForgotBtnView;
  private View forgotPasswordTvView;
  private View forgotPasswordButtonView;
  private View loginButtonView;
  private View signUpButtonView;
  private View loginFacebookButtonView;
  private View signUpFacebookButtonView;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view. The view is first looked up untyped, so the same view
    // can receive both a typed fragment field and a listener.
    View view;
    // The third argument only describes the binding for the exception message raised when the id
    // is missing or the view type is wrong.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mSignUpEmailLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_email_layout, "field 'mSignUpEmailLayout'", TextInputLayout.class);
    target.mSignUpPasswordLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_password_layout, "field 'mSignUpPasswordLayout'", TextInputLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirm_password_layout, "field 'mConfirmPasswordLayout'", TextInputLayout.class);
    target.mForgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_email_layout, "field 'mForgotPasswordLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mSignUpEmailEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_email_edit, "field 'mSignUpEmailEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    target.mConfirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEt'", EditText.class);
    target.mSignUpPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_password_edit, "field 'mSignUpPasswordEdit'", EditText.class);
    // This field is bound as TextInputEditText, unlike the other edit fields, which are bound as
    // plain EditText.
    target.mForgotPasswordEt = Utils.findRequiredViewAsType(source, R.id.forgot_email_edit, "field 'mForgotPasswordEt'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.go_to_sign_up_btn, "field 'mGoToSignUp' and method 'onGoToSignUpButtonClicked'");
    target.mGoToSignUp = Utils.castView(view, R.id.go_to_sign_up_btn, "field 'mGoToSignUp'", TextView.class);
    goToSignUpBtnView = view;
    // DebouncingOnClickListener drops a second tap that arrives before its re-enable post runs, so
    // a quick double tap calls the handler once. The anonymous listener captures target, which is
    // why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToSignUpButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_later_btn, "field 'mRemindLater' and method 'onRemindLaterClicked'");
    target.mRemindLater = Utils.castView(view, R.id.remind_later_btn, "field 'mRemindLater'", TextView.class);
    remindLaterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindLaterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_login_btn, "field 'mGoToLogin' and method 'onGoToLoginButtonClicked'");
    target.mGoToLogin = Utils.castView(view, R.id.go_to_login_btn, "field 'mGoToLogin'", TextView.class);
    goToLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToLoginButtonClicked();
      }
    });
    // This view shares onGoToLoginButtonClicked with go_to_login_btn, so the handler runs the same
    // way whichever of the two views is tapped.
    view = Utils.findRequiredView(source, R.id.go_to_login_from_forgot_btn, "field 'mGoToLoginFromForgotTv' and method 'onGoToLoginButtonClicked'");
    target.mGoToLoginFromForgotTv = Utils.castView(view, R.id.go_to_login_from_forgot_btn, "field 'mGoToLoginFromForgotTv'", TextView.class);
    goToLoginFromForgotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_tv, "field 'mForgotPassword' and method 'onGoToForgotPasswordClicked'");
    target.mForgotPassword = Utils.castView(view, R.id.forgot_password_tv, "field 'mForgotPassword'", TextView.class);
    forgotPasswordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPasswordBtn' and method 'onForgotPasswordClicked'");
    // castView throws if the view at this id is not a CircularProgressButton. The same holds for
    // the login and sign-up buttons below.
    target.mForgotPasswordBtn = Utils.castView(view, R.id.forgot_password_button, "field 'mForgotPasswordBtn'", CircularProgressButton.class);
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLoginButtonClicked'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", CircularProgressButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'mSignUpButton' and method 'onSignUpButtonClicked'");
    target.mSignUpButton = Utils.castView(view, R.id.sign_up_button, "field 'mSignUpButton'", CircularProgressButton.class);
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_facebook_button, "field 'mLoginFacebookButton' and method 'onLoginFacebookButtonClicked'");
    target.mLoginFacebookButton = Utils.castView(view, R.id.login_facebook_button, "field 'mLoginFacebookButton'", Button.class);
    loginFacebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFacebookButtonClicked();
      }
    });
    // The sign-up Facebook button also calls onLoginFacebookButtonClicked, so both Facebook
    // buttons run the same handler.
    view = Utils.findRequiredView(source, R.id.sign_up_facebook_button, "field 'mSignUpFacebookButton' and method 'onLoginFacebookButtonClicked'");
    target.mSignUpFacebookButton = Utils.castView(view, R.id.sign_up_facebook_button, "field 'mSignUpFacebookButton'", Button.class);
    signUpFacebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginFacebookButtonClicked();
      }
    });
    // The flipper is bound last and gets no listener, so unbind only needs to null it.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.dialog_login_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // Without this guard, a second call would try setOnClickListener on view references already
    // set to null and throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    // Nulling the fragment's view fields lets the views be collected while the fragment itself
    // lives on, since a fragment can outlive its view hierarchy.
    target.mEmailLayout = null;
    target.mSignUpEmailLayout = null;
    target.mSignUpPasswordLayout = null;
    target.mPasswordLayout = null;
    target.mConfirmPasswordLayout = null;
    target.mForgotPasswordLayout = null;
    target.mEmailEdit = null;
    target.mSignUpEmailEdit = null;
    target.mPasswordEdit = null;
    target.mConfirmPasswordEt = null;
    target.mSignUpPasswordEdit = null;
    target.mForgotPasswordEt = null;
    target.mGoToSignUp = null;
    target.mRemindLater = null;
    target.mGoToLogin = null;
    target.mGoToLoginFromForgotTv = null;
    target.mForgotPassword = null;
    target.mForgotPasswordBtn = null;
    target.mLoginButton = null;
    target.mSignUpButton = null;
    target.mLoginFacebookButton = null;
    target.mSignUpFacebookButton = null;
    target.mViewFlipper = null;

    // Removing each listener drops the reference it holds to the fragment through target, and
    // nulling the stored view drops this binding's reference to that view.
    goToSignUpBtnView.setOnClickListener(null);
    goToSignUpBtnView = null;
    remindLaterBtnView.setOnClickListener(null);
    remindLaterBtnView = null;
    goToLoginBtnView.setOnClickListener(null);
    goToLoginBtnView = null;
    goToLoginFromForgotBtnView.setOnClickListener(null);
    goToLoginFromForgotBtnView = null;
    forgotPasswordTvView.setOnClickListener(null);
    forgotPasswordTvView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    loginFacebookButtonView.setOnClickListener(null);
    loginFacebookButtonView = null;
    signUpFacebookButtonView.setOnClickListener(null);
    signUpFacebookButtonView = null;
  }
}
