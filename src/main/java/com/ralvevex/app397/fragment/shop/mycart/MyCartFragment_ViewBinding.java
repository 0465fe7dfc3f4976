/*
 * Binds the cart screen's recycler, total label and checkout button to a MyCartFragment and routes
 * debounced checkout clicks to onCheckoutClicked. The checkout view is also held here, so unbind
 * can detach its listener after the fragment's fields are nulled. Calling unbind a second time
 * throws.
 */
package com.ralvevex.app397.fragment.shop.mycart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class MyCartFragment_ViewBinding implements Unbinder {
  private MyCartFragment target;

  /**
   * Held so its listener can be removed after target.mCheckout is cleared.
   */
  private View checkoutView;

  @UiThread
  public MyCartFragment_ViewBinding(final MyCartFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.my_cart_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
    View view;
    // One lookup serves both the mCheckout field and the click listener, and fails if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.checkout, "field 'mCheckout' and method 'onCheckoutClicked'");
    target.mCheckout = Utils.castView(view, R.id.checkout, "field 'mCheckout'", TextView.class);
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCartFragment target = this.target;
    // The null target is what marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTotalPriceView = null;
    target.mCheckout = null;

    // Dropping the listener releases the anonymous class that captures the fragment.
    checkoutView.setOnClickListener(null);
    checkoutView = null;
  }
}
