/*
 * Connects a PurchaseHistoryViewHolder to its layout. Four text views are stored in the holder's
 * fields. The root view gets a debounced click listener that calls onPurchaseClicked and a
 * long-click listener that calls onPurchaseLongClicked. unbind clears those fields and both
 * listeners, and it may be called only once.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class PurchaseHistoryViewHolder_ViewBinding implements Unbinder {
  private PurchaseHistoryViewHolder target;

  /**
   * Root view kept so unbind can remove both of its listeners.
   */
  private View view2131689880;

  @UiThread
  public PurchaseHistoryViewHolder_ViewBinding(final PurchaseHistoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.purchase_date, "field 'mDateView'", TextView.class);
    target.mPurchaseIdTv = Utils.findRequiredViewAsType(source, R.id.purchase_id, "field 'mPurchaseIdTv'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'onPurchaseClicked' and method 'onPurchaseLongClicked'");
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClicked();
      }
    });
    // This listener is a plain one, not debounced. It returns the holder's result, which decides
    // whether the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onPurchaseLongClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryViewHolder target = this.target;
    // A null target marks a binding that was already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mPurchaseIdTv = null;
    target.mPriceView = null;
    target.mStatusView = null;

    view2131689880.setOnClickListener(null);
    view2131689880.setOnLongClickListener(null);
    view2131689880 = null;
  }
}
