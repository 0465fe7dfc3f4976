/*
 * Binds the three views of GalleryItemsFragment by resource id and clears them again. The
 * constructor fails if any id is missing or has the wrong type. unbind nulls the fragment's fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.ralvevex.app397.fragment.gallery.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class GalleryItemsFragment_ViewBinding implements Unbinder {
  private GalleryItemsFragment target;

  @UiThread
  public GalleryItemsFragment_ViewBinding(GalleryItemsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled first, so only the first call clears the fields.
    GalleryItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
