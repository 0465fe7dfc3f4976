/*
 * Connects a PostAttachmentViewHolder to its layout. The constructor looks up four views by
 * resource id and stores them in the holder's fields. It then hooks the delete button so that a
 * click calls onAttachmentRemoveClicked. unbind undoes all of this and may run only once, because
 * it clears target first and throws if target is already null.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class PostAttachmentViewHolder_ViewBinding implements Unbinder {

    private PostAttachmentViewHolder target;
    /**
     * The delete button has no field in the holder, so this reference is kept only to let unbind
     * detach its click listener.
     */
    private View buttonRemoveView;

    @UiThread
    public PostAttachmentViewHolder_ViewBinding(final PostAttachmentViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
        target.mVideoMarkerView = Utils.findRequiredView(source, R.id.video_marker_area, "field 'mVideoMarkerView'");
        target.mProgressView = Utils.findRequiredView(source, R.id.progress_bar_area, "field 'mProgressView'");
        target.mUploadDoneOverlay = Utils.findRequiredView(source, R.id.upload_done_overlay, "field 'mUploadDoneOverlay'");
        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the bound method in that error message.
        view = Utils.findRequiredView(source, R.id.delete_image_button, "method 'onAttachmentRemoveClicked'");
        buttonRemoveView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a fast double tap calls onAttachmentRemoveClicked once.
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
        PostAttachmentViewHolder target = this.target;
        // A second unbind fails here instead of dereferencing views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mVideoMarkerView = null;
        target.mProgressView = null;
        target.mUploadDoneOverlay = null;

        // The listener is removed before the reference is dropped because the anonymous listener
        // holds the holder captured as target.
        buttonRemoveView.setOnClickListener(null);
        buttonRemoveView = null;
    }
}
