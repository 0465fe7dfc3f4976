/*
 * Binds a shop category tile. Its preview image and title go into the holder, and taps anywhere on
 * the root layout reach onCategoryClicked. Construction throws on a missing or wrongly typed view.
 * Unbind clears the two fields and then detaches the listener from the kept root view, and a
 * second unbind throws.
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

/**
 * Fills the preview and title fields and wires the row click; unbind reverses all of it.
 */
public class ShopCategoryViewHolder_ViewBinding implements Unbinder {
  private ShopCategoryViewHolder target;

  private View rootLayoutView;

  @UiThread
  public ShopCategoryViewHolder_ViewBinding(final ShopCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout without either id fails when the holder is created,
    // not later in bind.
    target.mCategoryPreview = Utils.findRequiredViewAsType(source, R.id.category_preview, "field 'mCategoryPreview'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'onCategoryClicked'");
    // The root layout is not a holder field, so this binding keeps it only to clear its listener
    // in unbind.
    rootLayoutView = view;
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
    ShopCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryPreview = null;
    target.mTitle = null;

    // The listener captures the holder, and clearing it stops taps on a reused view from reaching
    // an unbound holder.
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
