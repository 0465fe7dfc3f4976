/*
 * Binds MiniVideoViewHolder to its layout. The image view is also the click target for
 * onImageClicked, and the overlay is looked up as a plain View. unbind nulls both fields and
 * removes the image's listener, and throws if called twice.
 */
package com.ralvevex.app397.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class MiniVideoViewHolder_ViewBinding implements Unbinder {
    private MiniVideoViewHolder target;

    private View view2131689583;

    @UiThread
    public MiniVideoViewHolder_ViewBinding(final MiniVideoViewHolder target, View source) {
        this.target = target;

        View view;
        // Found once and used twice: castView checks that the view is an ImageView for the field,
        // and the same View gets the click listener.
        view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onImageClicked'");
        target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
        view2131689583 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        target.mVideoOverlay = Utils.findRequiredView(source, R.id.video_overlay, "field 'mVideoOverlay'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mVideoOverlay = null;

        // Removing the listener releases the captured target reference held through the image
        // view.
        view2131689583.setOnClickListener(null);
        view2131689583 = null;
    }
}
