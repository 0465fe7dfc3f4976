/*
 * Binds the chat room fragment's layout to its fields and click handlers. The constructor looks up
 * each required view by id, assigns it to the fragment, attaches debounced click listeners that
 * forward to fragment methods, and resolves one color from resources. It keeps its own references
 * to the clicked views so unbind can detach those listeners later. The constructor must run on a
 * view that already holds the layout, and unbind may be called only once after it.
 */
package com.ralvevex.app397.fragment.chat.room;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;
import com.ralvevex.app397.view.PlaceholderView;
import com.ralvevex.app397.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app397.view.audioplayer.AudioView;
import com.talvonex.holdinglibrary.HoldingButtonLayout;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private ChatRoomFragment target;

  /**
   * Kept only so unbind can remove the click listeners; apart from send_message, none of these
   * views has a field on the fragment.
   */
  private View sendMessageView;
  private View attachFileView;
  private View takePhotoView;
  private View pickPhotosView;
  private View takeVideoView;
  private View pickVideosView;
  private View pickFilesView;
  private View takeVoiceView;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the quoted text names the
    // field in that error, so a layout lacking any of these views fails here rather than at first
    // use.
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'mOverlay'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    target.mIsTypingView = Utils.findRequiredView(source, R.id.is_typing, "field 'mIsTypingView'");
    target.mPlayingAudioView = Utils.findRequiredViewAsType(source, R.id.playing_audio_view, "field 'mPlayingAudioView'", AudioView.class);
    target.mAttachmentsRecycler = Utils.findRequiredViewAsType(source, R.id.attachments_recycle, "field 'mAttachmentsRecycler'", RecyclerView.class);
    target.mAttachOptionsView = Utils.findRequiredViewAsType(source, R.id.attach_options, "field 'mAttachOptionsView'", HoldingButtonLayout.class);
    target.mRecordingContainer = Utils.findRequiredView(source, R.id.recording_container, "field 'mRecordingContainer'");
    target.mVoiceRecordingTimeView = Utils.findRequiredViewAsType(source, R.id.voice_recording_time, "field 'mVoiceRecordingTimeView'", TextView.class);
    target.mSlideToCancelView = Utils.findRequiredView(source, R.id.slide_to_cancel, "field 'mSlideToCancelView'");
    target.mMessageEdit = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageEdit'", EditText.class);
    // The description names both a field and a method because this one view serves both: the cast
    // below stores it on the fragment as an ImageView, while the uncast reference is kept for the
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.send_message, "field 'mSendMessageView' and method 'sendMessageClicked'");
    target.mSendMessageView = Utils.castView(view, R.id.send_message, "field 'mSendMessageView'", ImageView.class);
    sendMessageView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap on send calls sendMessageClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.attach_file, "method 'onAttachClicked'");
    attachFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachClicked();
      }
    });
    // The six attachment options all call onAttachOptionClicked and pass the clicked view, so the
    // fragment has to tell them apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onAttachOptionClicked'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_photos, "method 'onAttachOptionClicked'");
    pickPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_video, "method 'onAttachOptionClicked'");
    takeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_videos, "method 'onAttachOptionClicked'");
    pickVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_files, "method 'onAttachOptionClicked'");
    pickFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_voice, "method 'onAttachOptionClicked'");
    takeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachOptionClicked(p0);
      }
    });

    // The color is read through the root view's context, and ContextCompat handles the color
    // lookup on older API levels as well as newer ones.
    Context context = source.getContext();
    target.mPlayingAudioTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any cleanup, so a second
    // unbind throws instead of clearing fields again.
    ChatRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds these views, and fragment code that reads any of
    // these fields gets null.
    target.mMessageDate = null;
    target.mOverlay = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
    target.mIsTypingView = null;
    target.mPlayingAudioView = null;
    target.mAttachmentsRecycler = null;
    target.mAttachOptionsView = null;
    target.mRecordingContainer = null;
    target.mVoiceRecordingTimeView = null;
    target.mSlideToCancelView = null;
    target.mMessageEdit = null;
    target.mSendMessageView = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that call into the fragment.
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    attachFileView.setOnClickListener(null);
    attachFileView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    pickPhotosView.setOnClickListener(null);
    pickPhotosView = null;
    takeVideoView.setOnClickListener(null);
    takeVideoView = null;
    pickVideosView.setOnClickListener(null);
    pickVideosView = null;
    pickFilesView.setOnClickListener(null);
    pickFilesView = null;
    takeVoiceView.setOnClickListener(null);
    takeVoiceView = null;
  }
}
