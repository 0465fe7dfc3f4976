/*
 * Fills the swipe layout, the list and its empty placeholder of GalleryAlbumsFragment from an
 * inflated layout, and reads the fallback title string. All three views are required lookups that
 * fail with the field's name if missing or of the wrong type, and unbind releases them once.
 */
package com.ralvevex.app397.fragment.gallery.albums;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class GalleryAlbumsFragment_ViewBinding implements Unbinder {
  private GalleryAlbumsFragment target;

  @UiThread
  public GalleryAlbumsFragment_ViewBinding(GalleryAlbumsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = 
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = 
        Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = 
        Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);

    Context context = source.getContext();
    // Read from resources through the view's context, giving the string that @BindString declares
    // for the fallback title.
    target.mTitle = context.getResources().getString(R.string.PHOTO_GALLERY);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumsFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the title string keeps its value.
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
