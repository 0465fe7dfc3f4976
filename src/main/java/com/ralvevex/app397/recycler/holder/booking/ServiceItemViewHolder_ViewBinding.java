/*
 * Fills a ServiceItemViewHolder's view fields and its two label strings, and sends debounced taps
 * on both the row root and the add button to the same onItemClicked. Each required view is looked
 * up by id, and a missing or wrongly typed view makes the constructor throw. The two clickable
 * views are kept here so unbind can detach their listeners. unbind also nulls the view fields but
 * leaves the strings in place, and it throws if called a second time.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ServiceItemViewHolder_ViewBinding implements Unbinder {
  private ServiceItemViewHolder target;

  private View serviceItemRootView;
  private View addButtonView;

  @UiThread
  public ServiceItemViewHolder_ViewBinding(final ServiceItemViewHolder target, View source) {
    this.target = target;

    View view;
    // The root is both a field and a click target, so it is found as a plain View, kept in
    // serviceItemRootView for unbind, and then cast to ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.service_item_root, "field 'mRoot' and method 'onItemClicked'");
    target.mRoot = Utils.castView(view, R.id.service_item_root, "field 'mRoot'", ConstraintLayout.class);
    serviceItemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.service_item_title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationView'", TextView.class);
    target.mWaitingTimeView = Utils.findRequiredViewAsType(source, R.id.waiting_time, "field 'mWaitingTimeView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onItemClicked'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", TextView.class);
    addButtonView = view;
    // A separate listener instance calls the same method, so tapping the button and tapping
    // elsewhere on the row behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });

    // The strings come from the resources of the source view's context, so they follow that
    // context's locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mWaitingLabel = res.getString(R.string.WAITING);
    target.mGroupServiceLabel = res.getString(R.string.GROUP_SERVICE);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here; mWaitingLabel and mGroupServiceLabel keep their values.
    target.mRoot = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mWaitingTimeView = null;
    target.mPriceView = null;
    target.mAddButton = null;

    serviceItemRootView.setOnClickListener(null);
    serviceItemRootView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
