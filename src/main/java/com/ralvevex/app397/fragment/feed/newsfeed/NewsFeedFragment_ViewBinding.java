/*
 * Connects NewsFeedFragment's annotated fields and click handler to its inflated layout, and
 * clears them again on unbind. The constructor looks up each required view by id in the given
 * root, attaches a debounced click listener to the post button, and reads the title string from
 * resources. unbind nulls the fragment's view fields and detaches the listener. It may run only
 * once, since a second call throws.
 */
package com.ralvevex.app397.fragment.feed.newsfeed;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class NewsFeedFragment_ViewBinding implements Unbinder {
  private NewsFeedFragment target;

  /**
   * Kept here because unbind nulls the fragment's mNewPostButton first but still needs the view to
   * remove its click listener.
   */
  private View newPostButtonView;

  @UiThread
  public NewsFeedFragment_ViewBinding(final NewsFeedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing from the layout or the
    // view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.new_post_button, "field 'mNewPostButton' and method 'onNewPostClicked'");
    target.mNewPostButton = view;
    newPostButtonView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which holds back repeated fast
    // clicks before calling onNewPostClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewPostClicked();
      }
    });

    Context context = source.getContext();
    // The title string is read once, at bind time, from the root view's context.
    target.mTitle = context.getResources().getString(R.string.NEWS_FEED);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFeedFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mNewPostButton = null;

    // The listener is detached so the button no longer calls into the fragment after unbind.
    newPostButtonView.setOnClickListener(null);
    newPostButtonView = null;
  }
}
