/*
 * Binds the views of the purchase-finalizing screen into a FinalizePurchaseFragment's fields and
 * connects two click handlers, then undoes all of it in unbind. The constructor looks up each view
 * by id in the given source hierarchy and stores it on the target. The coupon button and the
 * confirm button are also kept in this object, so unbind can detach their listeners after the
 * fragment's fields are cleared. The target reference doubles as the bound/unbound flag, so unbind
 * can run only once.
 */
package com.ralvevex.app397.fragment.shop.finalize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.AddressContainer;
import com.ralvevex.app397.view.cpb.CircularProgressButton;

public class FinalizePurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind checks it and throws.
   */
  private FinalizePurchaseFragment target;

  /**
   * Kept here because unbind nulls the fragment's own field before it removes this view's
   * listener.
   */
  private View couponApplyView;

  private View confirmButtonView;

  @UiThread
  public FinalizePurchaseFragment_ViewBinding(final FinalizePurchaseFragment target, View source) {
    this.target = target;

    // Throws at bind time, naming the field, if the layout has no view with this id or the view is
    // not a TextView.
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'mTotalPriceView'", TextView.class);
    target.mShippingPriceView = Utils.findRequiredViewAsType(source, R.id.shipping_count_tv, "field 'mShippingPriceView'", TextView.class);
    target.mSubTotalOldPriceView = Utils.findRequiredViewAsType(source, R.id.subtotal_old_price, "field 'mSubTotalOldPriceView'", TextView.class);
    target.mSubTotalPriceView = Utils.findRequiredViewAsType(source, R.id.subtotal_price, "field 'mSubTotalPriceView'", TextView.class);
    target.mCouponEdit = Utils.findRequiredViewAsType(source, R.id.coupon_edit, "field 'mCouponEdit'", EditText.class);
    View view;
    // The view is found once as a plain View and then cast, so the field and the click listener
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.coupon_apply, "field 'mCouponApplyView' and method 'onCouponApplyClicked'");
    target.mCouponApplyView = Utils.castView(view, R.id.coupon_apply, "field 'mCouponApplyView'", ImageView.class);
    couponApplyView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a double
    // tap triggers onCouponApplyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponApplyClicked();
      }
    });
    // Only a View is needed here, so no type check is made beyond the view existing.
    target.mDeliveryOptionsContainer = Utils.findRequiredView(source, R.id.delivery_options_container, "field 'mDeliveryOptionsContainer'");
    target.mDeliveryProvidersSpinner = Utils.findRequiredViewAsType(source, R.id.delivery_providers, "field 'mDeliveryProvidersSpinner'", Spinner.class);
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
    target.mPurchaseProductsRecycler = Utils.findRequiredViewAsType(source, R.id.purchase_products_recycler, "field 'mPurchaseProductsRecycler'", RecyclerView.class);
    target.mCreditCardRadio = Utils.findRequiredViewAsType(source, R.id.radio_credit_card, "field 'mCreditCardRadio'", AppCompatRadioButton.class);
    target.mCashRadio = Utils.findRequiredViewAsType(source, R.id.radio_cash, "field 'mCashRadio'", AppCompatRadioButton.class);
    target.mPurchaseCommentView = Utils.findRequiredViewAsType(source, R.id.purchase_comment, "field 'mPurchaseCommentView'", EditText.class);
    // Same pattern as the coupon button: one lookup feeds both the mConfirmButton field and the
    // onAddPaymentInfoClicked listener.
    view = Utils.findRequiredView(source, R.id.confirm_purchase_button, "field 'mConfirmButton' and method 'onAddPaymentInfoClicked'");
    target.mConfirmButton = Utils.castView(view, R.id.confirm_purchase_button, "field 'mConfirmButton'", CircularProgressButton.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPaymentInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalizePurchaseFragment target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the "already cleared" check holds even if a later step throws.
    this.target = null;

    target.mTotalPriceView = null;
    target.mShippingPriceView = null;
    target.mSubTotalOldPriceView = null;
    target.mSubTotalPriceView = null;
    target.mCouponEdit = null;
    target.mCouponApplyView = null;
    target.mDeliveryOptionsContainer = null;
    target.mDeliveryProvidersSpinner = null;
    target.mAddressContainer = null;
    target.mPurchaseProductsRecycler = null;
    target.mCreditCardRadio = null;
    target.mCashRadio = null;
    target.mPurchaseCommentView = null;
    target.mConfirmButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    couponApplyView.setOnClickListener(null);
    couponApplyView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
