/*
 * Connects UserNamePhoneDialogFragment to its inflated dialog view. The constructor looks up each
 * view by id, casts it into the matching fragment field, and attaches click listeners that call
 * the fragment's handlers. The five clickable views are also held here so that unbind can remove
 * their listeners. The constructor runs on the UI thread and needs a view tree that contains every
 * id, since each lookup is required. A second call to unbind throws.
 */
package com.ralvevex.app397.fragment.account.usernamephonesetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class UserNamePhoneDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the guard in unbind checks.
   */
  private UserNamePhoneDialogFragment target;

  /**
   * The clickable views, held only so unbind can detach their listeners.
   */
  private View view2131690106;

  private View view2131690110;

  private View view2131690107;

  private View view2131690111;

  private View view2131690100;

  @UiThread
  public UserNamePhoneDialogFragment_ViewBinding(final UserNamePhoneDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The message argument names the field and method for the error raised when this id is
    // missing.
    view = Utils.findRequiredView(source, R.id.skip_first_step, "field 'mSkipFirstStepTv' and method 'onOkButtonClicked'");
    target.mSkipFirstStepTv = Utils.castView(view, R.id.skip_first_step, "field 'mSkipFirstStepTv'", TextView.class);
    view2131690106 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, which keeps one tap from
    // firing a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // skip_first_step shares onOkButtonClicked with the thanks OK button.
        target.onOkButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_second_step, "field 'mSkipSecondStepTv' and method 'onBackButtonPressed'");
    target.mSkipSecondStepTv = Utils.castView(view, R.id.skip_second_step, "field 'mSkipSecondStepTv'", TextView.class);
    view2131690110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_first_step, "field 'mNextFirstStepTv' and method 'onFirstNextButtonClicked'");
    target.mNextFirstStepTv = Utils.castView(view, R.id.next_first_step, "field 'mNextFirstStepTv'", TextView.class);
    view2131690107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirstNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_second_step, "field 'mNextSecondStepTv' and method 'onSecondNextButtonClicked'");
    target.mNextSecondStepTv = Utils.castView(view, R.id.next_second_step, "field 'mNextSecondStepTv'", TextView.class);
    view2131690111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondNextButtonClicked();
      }
    });
    // Views with no click handler are found and cast in one call and need no stored reference for
    // unbind.
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'mUserNameEt'", TextInputEditText.class);
    target.mUserSecondNameEt = Utils.findRequiredViewAsType(source, R.id.user_second_name_et, "field 'mUserSecondNameEt'", TextInputEditText.class);
    target.mUserPhoneEt = Utils.findRequiredViewAsType(source, R.id.user_phone_et, "field 'mUserPhoneEt'", TextInputEditText.class);
    target.mUserPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.user_phone_input_layout, "field 'mUserPhoneInputLayout'", TextInputLayout.class);
    target.mUserNameInputLayout = Utils.findRequiredViewAsType(source, R.id.user_name_input_layout, "field 'mUserNameInputLayout'", TextInputLayout.class);
    target.mUserSecondNameInputLayout = Utils.findRequiredViewAsType(source, R.id.user_second_name_input_layout, "field 'mUserSecondNameInputLayout'", TextInputLayout.class);
    // The second view routed to onOkButtonClicked.
    view = Utils.findRequiredView(source, R.id.thanks_ok_btn, "field 'mOkButton' and method 'onOkButtonClicked'");
    target.mOkButton = Utils.castView(view, R.id.thanks_ok_btn, "field 'mOkButton'", Button.class);
    view2131690100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClicked();
      }
    });
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.user_data_fields_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNamePhoneDialogFragment target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on the view references
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard trips on any later call.
    this.target = null;

    // Nulls every bound field, so the fragment holds no views after unbinding.
    target.mSkipFirstStepTv = null;
    target.mSkipSecondStepTv = null;
    target.mNextFirstStepTv = null;
    target.mNextSecondStepTv = null;
    target.mUserNameEt = null;
    target.mUserSecondNameEt = null;
    target.mUserPhoneEt = null;
    target.mUserPhoneInputLayout = null;
    target.mUserNameInputLayout = null;
    target.mUserSecondNameInputLayout = null;
    target.mOkButton = null;
    target.mViewFlipper = null;
    target.mIndicatorLayout = null;

    // Each listener is removed before its reference is dropped, so detached views no longer call
    // into the fragment.
    view2131690106.setOnClickListener(null);
    view2131690106 = null;
    view2131690110.setOnClickListener(null);
    view2131690110 = null;
    view2131690107.setOnClickListener(null);
    view2131690107 = null;
    view2131690111.setOnClickListener(null);
    view2131690111 = null;
    view2131690100.setOnClickListener(null);
    view2131690100 = null;
  }
}
