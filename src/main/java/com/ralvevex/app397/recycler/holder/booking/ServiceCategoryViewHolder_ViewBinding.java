/*
 * Binds a category row by filling the holder's title field and sending taps on the row's root view
 * to the holder's onCategoryClicked. The root view is kept in its own field because unbind must
 * still reach it after the holder's fields are cleared, so it can take the listener off.
 */
package com.ralvevex.app397.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

/**
 * Fills the holder's field and wires its row click; unbind reverses both.
 */
public class ServiceCategoryViewHolder_ViewBinding implements Unbinder {
  private ServiceCategoryViewHolder target;

  private View serviceCategoryRootView;

  @UiThread
  public ServiceCategoryViewHolder_ViewBinding(final ServiceCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.service_category_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_category_root, "method 'onCategoryClicked'");
    serviceCategoryRootView = view;
    // The library's debouncing listener passes a click on to doClick and ignores clicks that
    // arrive right after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    // Dropping the listener releases the anonymous class's hold on the holder, so a tap on a
    // recycled view no longer reaches it.
    serviceCategoryRootView.setOnClickListener(null);
    serviceCategoryRootView = null;
  }
}
