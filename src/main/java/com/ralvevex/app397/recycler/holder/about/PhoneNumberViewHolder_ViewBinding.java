/*
 * Connects a PhoneNumberViewHolder to its row layout. The constructor looks up the phone_text
 * TextView and stores it in the holder's field. It then attaches a click listener to the phone
 * view that calls onPhoneClicked. unbind undoes both steps and may run only once per binding.
 */
package com.ralvevex.app397.recycler.holder.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class PhoneNumberViewHolder_ViewBinding implements Unbinder {
  private PhoneNumberViewHolder target;

  /**
   * The clicked view is kept so that unbind can remove its listener.
   */
  private View view2131690046;

  @UiThread
  public PhoneNumberViewHolder_ViewBinding(final PhoneNumberViewHolder target, View source) {
    this.target = target;

    View view;
    // The "required" lookups fail with an exception naming the field or method when the id is
    // missing or has another type.
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "method 'onPhoneClicked'");
    view2131690046 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so onPhoneClicked does not fire twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberViewHolder target = this.target;
    // Clearing target first turns a second unbind call into an IllegalStateException instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneText = null;

    view2131690046.setOnClickListener(null);
    view2131690046 = null;
  }
}
