/*
 * Connects ChatOtherAttachmentViewHolder to its layout. The constructor looks up the file name,
 * progress area and done overlay under the given root and stores them in the holder's fields. It
 * then makes the remove button call onAttachmentRemoveClicked. unbind clears those fields and the
 * listener and may succeed only once; a second call throws IllegalStateException.
 */
package com.ralvevex.app397.recycler.holder.chat.attachment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class ChatOtherAttachmentViewHolder_ViewBinding implements Unbinder {
    private ChatOtherAttachmentViewHolder target;

    private View mRemoveButton;

    @UiThread
    public ChatOtherAttachmentViewHolder_ViewBinding(final ChatOtherAttachmentViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup is required and throws if the id is missing, naming the field in the error.
        // Only the name view is type-checked; the other two are plain Views.
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        target.mProgressView = Utils.findRequiredView(source, R.id.progress_bar_area, "field 'mProgressView'");
        target.mUploadDoneOverlay = Utils.findRequiredView(source, R.id.upload_done_overlay, "field 'mUploadDoneOverlay'");
        // The remove button is not stored in the holder, so it is kept here only to detach its
        // listener in unbind.
        view = Utils.findRequiredView(source, R.id.button_remove, "method 'onAttachmentRemoveClicked'");
        mRemoveButton = view;
        // The debouncing listener drops rapid repeat taps, so one double tap reports the
        // attachment for deletion once.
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
        ChatOtherAttachmentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing the holder again.
        this.target = null;

        target.mFileNameView = null;
        target.mProgressView = null;
        target.mUploadDoneOverlay = null;

        mRemoveButton.setOnClickListener(null);
        mRemoveButton = null;
    }
}
