/*
 * Connects PersonalInfoSetterDialogFragment's fields to views in the dialog's root view, and
 * routes clicks on the cancel and done texts to onCancelClicked and onDoneClicked. The source view
 * must contain all eleven bound ids. unbind nulls every field and detaches both listeners, and it
 * may be called only once.
 */
package com.ralvevex.app397.fragment.account.personalinfosetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class PersonalInfoSetterDialogFragment_ViewBinding implements Unbinder {
  private PersonalInfoSetterDialogFragment target;

  /**
   * The cancel and done views are kept so that unbind can clear their click listeners.
   */
  private View view2131689926;

  private View view2131689927;

  @UiThread
  public PersonalInfoSetterDialogFragment_ViewBinding(final PersonalInfoSetterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A view bound to both a field and a click method is looked up once, cast for the field, then
    // given the listener. The debouncing listener drops taps repeated before its reset, so a quick
    // double tap on done makes a single attempt.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onCancelClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    view2131689926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'mDoneView' and method 'onDoneClicked'");
    target.mDoneView = Utils.castView(view, R.id.done, "field 'mDoneView'", TextView.class);
    view2131689927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    // The blocks are bound as plain View because the dialog only sets and reads their visibility
    // and enabled state. The edits need EditText for their text and error display.
    target.mUserNameBlock = Utils.findRequiredView(source, R.id.user_name_block, "field 'mUserNameBlock'");
    target.mFirstNameInput = Utils.findRequiredView(source, R.id.first_name_input, "field 'mFirstNameInput'");
    target.mFirstNameEdit = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'mFirstNameEdit'", EditText.class);
    target.mLastNameInput = Utils.findRequiredView(source, R.id.last_name_input, "field 'mLastNameInput'");
    target.mLastNameEdit = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'mLastNameEdit'", EditText.class);
    target.mEmailBlock = Utils.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
    target.mPhoneBlock = Utils.findRequiredView(source, R.id.phone_block, "field 'mPhoneBlock'");
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoSetterDialogFragment target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelView = null;
    target.mDoneView = null;
    target.mUserNameBlock = null;
    target.mFirstNameInput = null;
    target.mFirstNameEdit = null;
    target.mLastNameInput = null;
    target.mLastNameEdit = null;
    target.mEmailBlock = null;
    target.mEmailEdit = null;
    target.mPhoneBlock = null;
    target.mPhoneEdit = null;

    // Detaching the listeners releases the anonymous callbacks that hold the fragment.
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131689927.setOnClickListener(null);
    view2131689927 = null;
  }
}
