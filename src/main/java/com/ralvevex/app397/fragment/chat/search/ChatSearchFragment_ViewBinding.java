/*
 * Connects ChatSearchFragment's four view fields to views in its inflated layout. The constructor
 * looks up each view by id in the source root and assigns it to the fragment;
 * Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind sets the
 * same fields back to null and can succeed only once.
 */
package com.ralvevex.app397.fragment.chat.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class ChatSearchFragment_ViewBinding implements Unbinder {
  private ChatSearchFragment target;

  @UiThread
  public ChatSearchFragment_ViewBinding(ChatSearchFragment target, View source) {
    this.target = target;

    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEdit'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
