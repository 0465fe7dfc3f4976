/*
 * Connects ServiceSuggestionFragment to its inflated layout. The constructor finds the three
 * TextViews and the yes and no buttons in source, stores the TextViews in the fragment's fields
 * and routes each button click to onYesClicked or onNoClicked through a debouncing listener.
 * unbind undoes all of this and may run only once per binding.
 */
package com.ralvevex.app397.fragment.booking.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ServiceSuggestionFragment_ViewBinding implements Unbinder {
  private ServiceSuggestionFragment target;

  private View view2131689803;

  private View view2131689804;

  @UiThread
  public ServiceSuggestionFragment_ViewBinding(final ServiceSuggestionFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is absent or the view has
    // another type.
    target.mServiceNameView = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'mServiceNameView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_yes, "method 'onYesClicked'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_no, "method 'onNoClicked'");
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw; removing the listeners stops the buttons
    // from calling the fragment.
    ServiceSuggestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceNameView = null;
    target.mDurationView = null;
    target.mPriceView = null;

    view2131689803.setOnClickListener(null);
    view2131689803 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;
  }
}
