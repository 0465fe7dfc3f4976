/*
 * Binds SubProductListFragment's views and resources for ButterKnife: the constructor looks up the
 * three required views in the inflated layout and resolves the color and the three strings from
 * the view's context, and unbind() clears the view fields again. The fragment uses these fields
 * only between ButterKnife.bind in onCreateView and the unbinding.
 */
package com.ralvevex.app397.fragment.shop.subproduct;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class SubProductListFragment_ViewBinding implements Unbinder {
  private SubProductListFragment target;

  @UiThread
  public SubProductListFragment_ViewBinding(SubProductListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, naming the field in the message.
    target.mFreeCounterText = Utils.findRequiredViewAsType(source, R.id.free_counter_text, "field 'mFreeCounterText'", TextView.class);
    target.mSubProductRecycler = Utils.findRequiredViewAsType(source, R.id.sub_product_recycler, "field 'mSubProductRecycler'", RecyclerView.class);
    target.mActionButtonHolder = Utils.findRequiredViewAsType(source, R.id.action_button_holder, "field 'mActionButtonHolder'", FrameLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The color and strings are read once, when binding, from the layout's context.
    target.mFreeSubProductColor = ContextCompat.getColor(context, R.color.free_sub_products);
    target.mStrYouCanSelect = res.getString(R.string.YOU_CAN_SELECT);
    target.mStrFree = res.getString(R.string.FREE);
    target.mStrProductFromThisList = res.getString(R.string.PRODUCTS_FROM_THIS_LIST);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubProductListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared at the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the color and string fields keep their values.
    target.mFreeCounterText = null;
    target.mSubProductRecycler = null;
    target.mActionButtonHolder = null;
  }
}
