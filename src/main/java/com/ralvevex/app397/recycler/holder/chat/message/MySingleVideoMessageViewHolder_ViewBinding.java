/*
 * Connects MySingleVideoMessageViewHolder to its layout. It fills the thumbnail, date and retry
 * fields, and it attaches debouncing listeners that call onImageClicked and onRetryClicked. The
 * clicked views are kept so unbind can detach their listeners. unbind clears everything once and
 * throws on a second call.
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

public class MySingleVideoMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleVideoMessageViewHolder target;

  /**
   * Held only so unbind can detach the thumbnail's click listener.
   */
  private View imageMessageView;

  private View retryButtonView;

  @UiThread
  public MySingleVideoMessageViewHolder_ViewBinding(final MySingleVideoMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup gives both the field and the view that receives the onImageClicked listener.
    view = Utils.findRequiredView(source, R.id.image_message, "field 'mImageView' and method 'onImageClicked'");
    // castView fails if image_message is not an ImageView.
    target.mImageView = Utils.castView(view, R.id.image_message, "field 'mImageView'", ImageView.class);
    imageMessageView = view;
    // Debouncing stops a fast double tap from opening the video screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
    // Throws if message_date is missing or is not a TextView.
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    retryButtonView = view;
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
    MySingleVideoMessageViewHolder target = this.target;
    // Guards against a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    // Removing the listeners ensures a tap after unbind cannot reach the released holder.
    imageMessageView.setOnClickListener(null);
    imageMessageView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
