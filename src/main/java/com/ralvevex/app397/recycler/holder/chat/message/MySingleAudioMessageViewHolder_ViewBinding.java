/*
 * Connects MySingleAudioMessageViewHolder to its item layout. It looks up four views by id and
 * stores them in the holder's package-private fields. It also wires retry_button clicks to
 * onRetryClicked through a debouncing listener. unbind undoes this exactly once.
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
import com.ralvevex.app397.view.audioplayer.AudioView;

public class MySingleAudioMessageViewHolder_ViewBinding implements Unbinder {
  private MySingleAudioMessageViewHolder target;

  /**
   * Kept only so unbind can detach the click listener it attached.
   */
  private View retryButtonView;

  @UiThread
  public MySingleAudioMessageViewHolder_ViewBinding(final MySingleAudioMessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in the error.
    target.mMessageView = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageView'");
    target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
    // castView fails if the retry_button view is not an ImageView.
    target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
    retryButtonView = view;
    // The debouncing listener drops a rapid repeat tap, so a double tap does not send the retry
    // twice.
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
    MySingleAudioMessageViewHolder target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageView = null;
    target.mAudioView = null;
    target.mMessageDate = null;
    target.mRetryButton = null;

    // Detaching the listener stops a later tap from calling into the released holder.
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
