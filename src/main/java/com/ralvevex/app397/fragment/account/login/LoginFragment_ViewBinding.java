/*
 * Binds LoginFragment to its layout. The constructor finds the email and password fields and
 * layouts, the forgot-password, main and sign-up buttons and both social buttons by id, writes the
 * view fields into the fragment, attaches a debouncing click listener to each of the five
 * clickable views and loads the LOGIN string. unbind may run once; it clears the fragment's view
 * fields and removes every listener it set.
 */
package com.ralvevex.app397.fragment.account.login;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener; the two social views have no
   * field in the fragment.
   */
  private View forgetPasswordView;
  private View mainButtonView;
  private View additionalButtonView;
  private View facebookButtonView;
  private View instagramButtonView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing from the layout or
    // has another type.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
    target.mForgetPasswordButton = Utils.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'", TextView.class);
    forgetPasswordView = view;
    // Each DebouncingOnClickListener ignores a second click that arrives right after the first, so
    // a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
    target.mMainButton = Utils.castView(view, R.id.main_button, "field 'mMainButton'", CircularProgressButton.class);
    mainButtonView = view;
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
    // The social buttons are looked up only for their listeners; both call onSocialLoginClicked
    // with the clicked view, which the fragment uses to pick the provider.
    view = Utils.findRequiredView(source, R.id.login_with_facebook, "method 'onSocialLoginClicked'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_with_instagram, "method 'onSocialLoginClicked'");
    instagramButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialLoginClicked(p0);
      }
    });
    // Read once from the layout's context at bind time; ButterKnife.bind runs in onCreateView, so
    // mLoginText is ready before onViewCreated uses it.
    Context context = source.getContext();
    target.mLoginText = context.getResources().getString(R.string.LOGIN);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mLoginText is a String, not a view, and is left in place.
    target.mEmailLayout = null;
    target.mEmailEdit = null;
    target.mPasswordLayout = null;
    target.mPasswordEdit = null;
    target.mForgetPasswordButton = null;
    target.mMainButton = null;
    target.mAdditionalButton = null;

    // Listeners are removed from the kept views so they no longer call into the fragment.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;
    additionalButtonView.setOnClickListener(null);
    additionalButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    instagramButtonView.setOnClickListener(null);
    instagramButtonView = null;
  }
}
