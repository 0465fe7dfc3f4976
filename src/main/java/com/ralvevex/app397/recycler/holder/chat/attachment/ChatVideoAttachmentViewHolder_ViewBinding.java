/*
 * Wires a ChatVideoAttachmentViewHolder to its inflated layout. The constructor finds the image,
 * progress area, upload-done overlay and duration text by resource id. It also puts a click
 * handler on the remove button that calls the holder's onAttachmentRemoveClicked. unbind undoes
 * all of this and may run only once per binding.
 */
package com.ralvevex.app397.recycler.holder.chat.attachment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ChatVideoAttachmentViewHolder_ViewBinding implements Unbinder {
    private ChatVideoAttachmentViewHolder target;

    /**
     * The remove button, kept so unbind can take its click listener off; the field name is used as
     * it stands.
     */
    private View view2131689993;

    @UiThread
    public ChatVideoAttachmentViewHolder_ViewBinding(final ChatVideoAttachmentViewHolder target, View source) {
        this.target = target;

        View view;
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progress_bar_area, "field 'mProgressView'");
        target.mUploadDoneOverlay = Utils.findRequiredView(source, R.id.upload_done_overlay, "field 'mUploadDoneOverlay'");
        target.mVideoDurationView = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDurationView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_remove, "method 'onAttachmentRemoveClicked'");
        view2131689993 = view;
        // DebouncingOnClickListener filters rapid repeated taps, so one quick double tap reaches
        // onAttachmentRemoveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachmentRemoveClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatVideoAttachmentViewHolder target = this.target;
        // A second unbind fails fast here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mProgressView = null;
        target.mUploadDoneOverlay = null;
        target.mVideoDurationView = null;

        // Clearing the listener drops the anonymous class's captured reference to target, so the
        // view no longer keeps the holder reachable.
        view2131689993.setOnClickListener(null);
        view2131689993 = null;
    }
}
