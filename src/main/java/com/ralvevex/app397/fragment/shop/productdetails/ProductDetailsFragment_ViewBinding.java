/*
 * Binds the inflated product-details layout to the fields of a ProductDetailsFragment and wires
 * three click handlers to the fragment's methods. The constructor looks up each view by id, checks
 * its type and stores it in the fragment. Each look-up fails if the view is missing. The
 * wish-list, chat and share views are also kept in this binder's own fields, so unbind can still
 * detach their listeners after the fragment's fields are nulled. unbind may run only once per
 * binder, because a second call throws.
 */
package com.ralvevex.app397.fragment.shop.productdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.CircleIndicator;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and a null value is how a repeated
   * unbind is detected.
   */
  private ProductDetailsFragment target;

  /**
   * Kept apart from the fragment's field so its click listener can be removed in unbind, which
   * nulls that field first.
   */
  private View wishListButtonView;

  private View chatButtonView;

  private View shareButtonView;

  @UiThread
  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    // Temporary reused for each clickable view, which needs both a field assignment and a click
    // listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorsContainer = Utils.findRequiredViewAsType(source, R.id.indicators_container, "field 'mIndicatorsContainer'", FrameLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
    target.mProductTitleView = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'mProductTitleView'", TextView.class);
    target.mProductBarcodeView = Utils.findRequiredViewAsType(source, R.id.product_barcode_tv, "field 'mProductBarcodeView'", TextView.class);
    target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
    target.mProductPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPriceView'", TextView.class);
    target.mProductDescriptionView = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescriptionView'", TextView.class);
    // Lookup and cast are split so that the uncast view can also take the listener; the
    // description names both the field and the method so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.wish_list_button, "field 'mWishListButton' and method 'onWishListClicked'");
    target.mWishListButton = Utils.castView(view, R.id.wish_list_button, "field 'mWishListButton'", ImageView.class);
    wishListButtonView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so the fragment method is not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWishListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_button, "field 'mChatButton' and method 'onChatClicked'");
    target.mChatButton = Utils.castView(view, R.id.chat_button, "field 'mChatButton'", ImageView.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    // Assigned without a cast, so the fragment field takes the view as a plain View.
    target.mShareButton = view;
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.mPickedDimension = Utils.findRequiredViewAsType(source, R.id.picked_dimension, "field 'mPickedDimension'", LinearLayout.class);
    target.mPickedDimensionTitle = Utils.findRequiredViewAsType(source, R.id.picked_dimension_title, "field 'mPickedDimensionTitle'", TextView.class);
    target.mPickedDimensionPrice = Utils.findRequiredViewAsType(source, R.id.picked_dimension_price, "field 'mPickedDimensionPrice'", TextView.class);
    // Also stored uncast, unlike the typed lookups around it.
    target.mDimensionsContainer = Utils.findRequiredView(source, R.id.dimensions_container, "field 'mDimensionsContainer'");
    target.mDimensionsSpinner = Utils.findRequiredViewAsType(source, R.id.dimensions_spinner, "field 'mDimensionsSpinner'", Spinner.class);
    target.mSubProductsTitle = Utils.findRequiredViewAsType(source, R.id.sub_products_title, "field 'mSubProductsTitle'", TextView.class);
    target.mSubProductsRecycler = Utils.findRequiredViewAsType(source, R.id.sub_products_recycler, "field 'mSubProductsRecycler'", RecyclerView.class);
    target.mActionButtonHolder = Utils.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);
    // A drawable resource rather than a view, loaded from the source view's context; unbind does
    // not clear it.
    target.mSelectedIndicator = ContextCompat.getDrawable(source.getContext(), R.drawable.indicator_white_radius);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a failure below leaves this binder marked as
    // unbound.
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorsContainer = null;
    target.mIndicator = null;
    target.mOutOfStockHolder = null;
    target.mProductTitleView = null;
    target.mProductBarcodeView = null;
    target.mDiscountView = null;
    target.mOldPriceView = null;
    target.mProductPriceView = null;
    target.mProductDescriptionView = null;
    target.mWishListButton = null;
    target.mChatButton = null;
    target.mShareButton = null;
    target.mPickedDimension = null;
    target.mPickedDimensionTitle = null;
    target.mPickedDimensionPrice = null;
    target.mDimensionsContainer = null;
    target.mDimensionsSpinner = null;
    target.mSubProductsTitle = null;
    target.mSubProductsRecycler = null;
    target.mActionButtonHolder = null;

    // Listeners are removed through the binder's own references, because the fragment's button
    // fields are already null at this point.
    wishListButtonView.setOnClickListener(null);
    wishListButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
