/*
 * Connects MySingleFileMessageViewHolder to its layout. It looks up four views, and it attaches
 * debouncing click listeners to the message container and the retry button. Both clicked views are
 * kept so unbind can detach their listeners. unbind clears the holder's fields and throws if
 * called twice.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class MySingleFileMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleFileMessageViewHolder target;

  private View messageContainerView;

  private View retryButtonView;

  @UiThread
  public MySingleFileMessageViewHolder_ViewBinding(final MySingleFileMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the mMessageView field and the onMessageClicked listener. No
    // cast is needed because the field is a plain View.
    view = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageView' and method 'onMessageClicked'");
    target.mMessageView = view;
    messageContainerView = view;
    // Debounced, so a quick double tap on the bubble starts one download rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    // Throws if file_name is missing or is not a TextView.
    target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    retryButtonView = view;
    // Retry uses its own debounced listener, independent of the container's listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySingleFileMessageViewHolder target = this.target;
    // A repeated unbind hits this guard because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mFileNameView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    // Both listeners are removed so taps after unbind cannot reach the holder.
    messageContainerView.setOnClickListener(null);
    messageContainerView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
