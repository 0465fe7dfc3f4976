/*
 * Connects a ProductRestaurantViewHolder to its item layout. The constructor fills each of the
 * holder's view fields from a required child. It attaches debounced listeners so that the photo
 * and the view-more view both call onViewMoreClicked, and the add-to-cart button calls
 * onAddToCartClicked. unbind clears those fields and detaches all three listeners; it can run only
 * once, because a second call throws.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ProductRestaurantViewHolder_ViewBinding implements Unbinder {
  private ProductRestaurantViewHolder target;

  /**
   * Photo view, kept so that unbind can remove its listener; it is also stored in the holder's
   * mProductPhotoView.
   */
  private View view2131689981;

  private View view2131690051;

  /**
   * View-more view. The holder has no field for it, so this reference exists only to detach its
   * listener in unbind.
   */
  private View view2131690054;

  @UiThread
  public ProductRestaurantViewHolder_ViewBinding(final ProductRestaurantViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched untyped and then cast, because the same view needs both the field and a
    // listener; a missing id raises an error naming both.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onViewMoreClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreClicked();
      }
    });
    // Views without click handling are found and cast in one step.
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    // The add-to-cart view must be a TextView; the cast fails with an error naming mAddToCartView
    // otherwise.
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", TextView.class);
    view2131690051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
    // Only a listener is attached here, and it calls the same method as the photo, so either tap
    // opens the same details screen.
    view = Utils.findRequiredView(source, R.id.view_more_info, "method 'onViewMoreClicked'");
    view2131690054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRestaurantViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields so that any repeated call stops at the check above.
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mProductName = null;
    target.mStartsFromLabel = null;
    target.mProductDescription = null;
    target.mPriceView = null;
    target.mOldPriceView = null;
    target.mDiscountView = null;
    target.mAddToCartView = null;

    // Each kept view loses its listener, dropping the listener's captured reference to the holder.
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131690054.setOnClickListener(null);
    view2131690054 = null;
  }
}
