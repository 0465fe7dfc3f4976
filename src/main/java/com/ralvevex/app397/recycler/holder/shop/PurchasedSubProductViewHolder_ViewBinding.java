/*
 * Connects a PurchasedSubProductViewHolder to its layout. Seven required views are looked up and
 * cast into the holder's fields, and the FREE_SELECTED string is read from the source view's
 * resources into mStrFree. No listeners are set. unbind sets the view fields back to null and
 * throws if called again.
 */
package com.ralvevex.app397.recycler.holder.shop;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class PurchasedSubProductViewHolder_ViewBinding implements Unbinder {
  private PurchasedSubProductViewHolder target;

  @UiThread
  public PurchasedSubProductViewHolder_ViewBinding(PurchasedSubProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different class.
    target.mProductTitleTv = Utils.findRequiredViewAsType(source, R.id.sub_product_name_tv, "field 'mProductTitleTv'", TextView.class);
    target.mProductPriceTv = Utils.findRequiredViewAsType(source, R.id.sub_product_price_tv, "field 'mProductPriceTv'", TextView.class);
    target.mProductDescriptionTv = Utils.findRequiredViewAsType(source, R.id.sub_product_description_tv, "field 'mProductDescriptionTv'", TextView.class);
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.sub_product_image_iv, "field 'mProductImageView'", ImageView.class);
    target.mProductFreeCountTv = Utils.findRequiredViewAsType(source, R.id.sub_product_free_count_tv, "field 'mProductFreeCountTv'", TextView.class);
    target.mProductQuantityTv = Utils.findRequiredViewAsType(source, R.id.sub_product_quantity_tv, "field 'mProductQuantityTv'", TextView.class);
    target.mProductTotalTv = Utils.findRequiredViewAsType(source, R.id.sub_product_total_tv, "field 'mProductTotalTv'", TextView.class);

    // The string is resolved through the context of the inflated view, so it follows that view's
    // resource configuration, such as its locale.
    Context context = source.getContext();
    target.mStrFree = context.getResources().getString(R.string.FREE_SELECTED);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasedSubProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.mProductTitleTv = null;
    target.mProductPriceTv = null;
    target.mProductDescriptionTv = null;
    target.mProductImageView = null;
    target.mProductFreeCountTv = null;
    target.mProductQuantityTv = null;
    target.mProductTotalTv = null;
  }
}
