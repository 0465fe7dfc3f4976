/*
 * Connects a ProductFashionViewHolder to its item layout. The constructor finds each required
 * child by id, casts it and stores it in the holder's fields. It then attaches debounced click
 * listeners that forward wish-list taps and taps on the item root to the holder. unbind undoes
 * this by clearing those fields and detaching both listeners; it works once per binding, because a
 * second call finds the target already cleared and throws.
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

public class ProductFashionViewHolder_ViewBinding implements Unbinder {
  private ProductFashionViewHolder target;

  /**
   * Wish-list view, kept so that unbind can remove its click listener; it is also assigned to the
   * holder's mWishListView.
   */
  private View view2131689989;

  /**
   * Item root view, kept only so that unbind can detach its listener; the holder has no field for
   * it.
   */
  private View view2131690052;

  @UiThread
  public ProductFashionViewHolder_ViewBinding(final ProductFashionViewHolder target, View source) {
    this.target = target;

    View view;
    target.mProductPhotoView = Utils.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    // The view is looked up untyped and cast separately because the same view is needed both for
    // the field and for the listener. The description names the field and the method for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
    target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
    view2131689989 = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap reaches the holder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.product_root, "method 'onProductClicked'");
    view2131690052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFashionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call fails at the check above.
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mTitleView = null;
    target.mStartsFromLabel = null;
    target.mPriceView = null;
    target.mOldPrice = null;
    target.mDiscountView = null;
    target.mWishListView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the holder.
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
    view2131690052.setOnClickListener(null);
    view2131690052 = null;
  }
}
