/*
 * Connects the three dialog buttons to ShoppingDialogFragment. The constructor looks up each
 * button in the inflated view, stores it in the fragment's field and attaches a click listener
 * that calls the matching handler. unbind undoes all of this. The view2131689724-style fields keep
 * each clicked view, so unbind can detach its listener even after the fragment's own fields are
 * nulled.
 */
package com.ralvevex.app397.fragment.shop.subproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ShoppingDialogFragment_ViewBinding implements Unbinder {
  private ShoppingDialogFragment target;

  private View view2131689724;

  private View view2131689725;

  private View view2131689726;

  @UiThread
  public ShoppingDialogFragment_ViewBinding(final ShoppingDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this field and method if the layout
    // lacks the id, and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.continue_shopping_btn, "field 'mContinueShoppingBtn' and method 'onContinueShoppingClicked'");
    target.mContinueShoppingBtn = Utils.castView(view, R.id.continue_shopping_btn, "field 'mContinueShoppingBtn'", Button.class);
    view2131689724 = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive before it re-enables
    // clicks, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueShoppingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_additional_product_btn, "field 'mChoseAdditionslProductBtn' and method 'onChoseAdditionslShoppingClicked'");
    target.mChoseAdditionslProductBtn = Utils.castView(view, R.id.chose_additional_product_btn, "field 'mChoseAdditionslProductBtn'", Button.class);
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoseAdditionslShoppingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_cart_btn, "field 'mGoToCartBtn' and method 'onGoToCartClicked'");
    target.mGoToCartBtn = Utils.castView(view, R.id.go_to_cart_btn, "field 'mGoToCartBtn'", Button.class);
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToCartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing. target is cleared right after the check so
    // any later call fails it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueShoppingBtn = null;
    target.mChoseAdditionslProductBtn = null;
    target.mGoToCartBtn = null;

    // The listeners capture the fragment, so removing them stops these views from keeping it
    // reachable.
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
  }
}
