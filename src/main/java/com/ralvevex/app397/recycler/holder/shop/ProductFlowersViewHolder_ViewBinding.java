/*
 * Connects a ProductFlowersViewHolder to its item layout. The constructor fills each of the
 * holder's view fields from a required child. It attaches debounced listeners to three views: the
 * photo calls onViewMoreClicked, the wish-list icon calls onWishListClicked, and the add-to-cart
 * button calls onAddToCartClicked. unbind clears the fields and removes those listeners, and it
 * can run only once, since a second call throws.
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

public class ProductFlowersViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ProductFlowersViewHolder target;

  /**
   * Photo view, kept so that unbind can remove its listener; it is also the holder's
   * mProductPhotoView.
   */
  private View view2131689981;

  private View view2131689989;

  private View view2131690051;

  @UiThread
  public ProductFlowersViewHolder_ViewBinding(final ProductFlowersViewHolder target, View source) {
    this.target = target;

    View view;
    // The photo is fetched untyped and cast afterwards because the same view gets both the field
    // and a click listener. A missing id fails with an error that names both.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onViewMoreClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewMoreClicked();
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    view2131689989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    // The view is cast to TextView, so the layout's add_to_cart must be a TextView, or the cast
    // step raises an error naming the field.
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", TextView.class);
    view2131690051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFlowersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so that a second unbind fails at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mProductName = null;
    target.mStartsFromLabel = null;
    target.mPriceView = null;
    target.mOldPriceView = null;
    target.mDiscountView = null;
    target.mWishListView = null;
    target.mAddToCartView = null;

    // Each stored view drops its listener, which refers to the holder through the captured target.
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
  }
}
