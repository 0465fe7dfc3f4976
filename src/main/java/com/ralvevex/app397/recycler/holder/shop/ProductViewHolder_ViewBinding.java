/*
 * Connects a ProductViewHolder to its item layout. The constructor looks up each required view by
 * id and stores it in the holder's fields. It also attaches click listeners that forward to the
 * holder's onDescriptionClicked, onWishListClicked and onAddToCartClicked. The four views that get
 * listeners are kept in private fields so unbind can detach those listeners later. unbind clears
 * the holder's fields and the listeners, and a second call throws. Both the photo and the
 * description container call onDescriptionClicked, so tapping either area runs the same action.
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

public class ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ProductViewHolder target;

  /**
   * This field and the next three keep the views that were given click listeners, so unbind can
   * remove the listeners without looking the views up again.
   */
  private View view2131689981;

  private View view2131689989;

  private View view2131690051;

  private View view2131689982;

  @UiThread
  public ProductViewHolder_ViewBinding(final ProductViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description if the layout lacks the id,
    // so a layout change that drops the view fails at bind time rather than as a null later. The
    // description names both a field and a method because this one view is stored and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onDescriptionClicked'");
    target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
    view2131689981 = view;
    // Each click forwards to the holder. The debouncing base class ignores a click that arrives
    // before the previous one has been handled, so a quick double tap does not run the action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
    target.mStartsFromLabel = Utils.findRequiredViewAsType(source, R.id.starts_from_label, "field 'mStartsFromLabel'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
    target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", ImageView.class);
    view2131690051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartClicked();
      }
    });
    // The description container has no field on the holder. It is looked up only to attach a
    // listener that calls the same onDescriptionClicked as the photo.
    view = Utils.findRequiredView(source, R.id.description_container, "method 'onDescriptionClicked'");
    view2131689982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductPhotoView = null;
    target.mOutOfStockHolder = null;
    target.mTitleView = null;
    target.mStartsFromLabel = null;
    target.mPriceView = null;
    target.mOldPrice = null;
    target.mDiscountView = null;
    target.mWishListView = null;
    target.mAddToCartView = null;

    // Listeners are removed from the stored views before the references are dropped, so the views
    // no longer hold the anonymous listeners that capture the holder.
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131689982.setOnClickListener(null);
    view2131689982 = null;
  }
}
