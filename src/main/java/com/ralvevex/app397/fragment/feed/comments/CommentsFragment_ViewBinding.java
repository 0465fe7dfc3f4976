/*
 * Connects a CommentsFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id, casts it to the field's type, stores it on the
 * fragment and wires the post button to postCommentClicked. unbind reverses all of this and may
 * run only once per binding.
 */
package com.ralvevex.app397.fragment.feed.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  /**
   * Kept only so that unbind can still detach the click listener after the fragment's own field
   * has been cleared.
   */
  private View postCommentView;

  @UiThread
  public CommentsFragment_ViewBinding(final CommentsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    target.mCommentEditView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentEditView'", EditText.class);
    View view;
    // The description string is used only in the exception thrown when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.post_comment, "field 'mPostCommentView' and method 'postCommentClicked'");
    target.mPostCommentView = Utils.castView(view, R.id.post_comment, "field 'mPostCommentView'", ImageView.class);
    postCommentView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been processed,
    // so one tap leads to one postCommentClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postCommentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any second unbind call fail with the exception
    // above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mCommentEditView = null;
    target.mPostCommentView = null;

    postCommentView.setOnClickListener(null);
    postCommentView = null;
  }
}
