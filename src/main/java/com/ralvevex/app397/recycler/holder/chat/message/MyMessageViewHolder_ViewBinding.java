/*
 * Binds MyMessageViewHolder to its layout. It finds the container, text, date, the three
 * attachment recyclers and the retry button. The retry button also gets a debounced click handler
 * that calls onRetryClicked. unbind nulls all seven view fields, removes that listener, and throws
 * IllegalStateException if the binding was already cleared.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class MyMessageViewHolder_ViewBinding implements Unbinder {
    private MyMessageViewHolder target;

    /**
     * The retry button view, kept so unbind can remove the listener set on it.
     */
    private View view2131690044;

    @UiThread
    public MyMessageViewHolder_ViewBinding(final MyMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // Every lookup is required, so a missing id fails here, when the binding is created,
        // rather than later in bind.
        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageTextView'", TextView.class);
        target.mImageVideoRecycler = Utils.findRequiredViewAsType(source, R.id.image_video_recycler, "field 'mImageVideoRecycler'", RecyclerView.class);
        target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
        target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
        // The retry button is found once, cast for the field, and reused as the click target.
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
        target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
        view2131690044 = view;
        // Filters rapid repeated taps. Each accepted tap hands the message to the retry callback.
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
        MyMessageViewHolder target = this.target;
        // The target reference is cleared before the fields, so a second call is stopped by the
        // check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageContainer = null;
        target.mMessageTextView = null;
        target.mImageVideoRecycler = null;
        target.mFileRecycler = null;
        target.mAudioRecycler = null;
        target.mMessageDate = null;
        target.mRetryButton = null;

        // Removes the only listener this binding added, dropping its captured reference to target.
        view2131690044.setOnClickListener(null);
        view2131690044 = null;
    }
}
