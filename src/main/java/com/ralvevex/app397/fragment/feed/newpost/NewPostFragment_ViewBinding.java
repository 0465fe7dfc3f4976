/*
 * Connects NewPostFragment to its layout. The constructor looks up each required view by id,
 * assigns it to the fragment's fields, and attaches ButterKnife debouncing click listeners that
 * call onSendButtonClicked or onAttachOptionClicked with the clicked view. unbind reverses this
 * exactly once: it nulls the fields and detaches each listener through the stored view references.
 */
package com.ralvevex.app397.fragment.feed.newpost;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class NewPostFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private NewPostFragment target;

  /**
   * Holds the send button so that unbind can remove its listener. The four fields below do the
   * same for the take photo, pick photos, take video and pick videos views.
   */
  private View view2131689912;

  private View view2131689821;

  private View view2131689822;

  private View view2131689823;

  private View view2131689824;

  @UiThread
  public NewPostFragment_ViewBinding(final NewPostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or the
    // view has another type.
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'mSendButton' and method 'onSendButtonClicked'");
    target.mSendButton = view;
    view2131689912 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    target.mSendImage = Utils.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
    target.mSendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
    target.mAttachmentsRecycler = Utils.findRequiredViewAsType(source, R.id.attachments_recycle, "field 'mAttachmentsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onAttachOptionClicked'");
    view2131689821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onAttachOptionClicked switch on its id to pick the camera
        // or gallery action.
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_photos, "method 'onAttachOptionClicked'");
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_video, "method 'onAttachOptionClicked'");
    view2131689823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_videos, "method 'onAttachOptionClicked'");
    view2131689824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NewPostFragment target = this.target;
    // Guards against a second call once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any repeated call fails the guard.
    this.target = null;

    target.mCommentView = null;
    target.mSendButton = null;
    target.mSendImage = null;
    target.mSendText = null;
    target.mAttachmentsRecycler = null;

    // Removing each listener drops the views' references to the fragment; the field is then
    // nulled.
    view2131689912.setOnClickListener(null);
    view2131689912 = null;
    view2131689821.setOnClickListener(null);
    view2131689821 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689823.setOnClickListener(null);
    view2131689823 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
  }
}
