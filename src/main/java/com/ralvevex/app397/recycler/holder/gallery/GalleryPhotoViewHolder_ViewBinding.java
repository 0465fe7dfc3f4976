/*
 * Connects a GalleryPhotoViewHolder to its layout. A single lookup of the photo view both fills
 * mImageView and receives a debounced click listener that calls onPhotoClicked. unbind nulls the
 * field, removes the listener and throws on a second call.
 */
package com.ralvevex.app397.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class GalleryPhotoViewHolder_ViewBinding implements Unbinder {

    private GalleryPhotoViewHolder target;
    private View photoView;

    @UiThread
    public GalleryPhotoViewHolder_ViewBinding(final GalleryPhotoViewHolder target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method because the same lookup serves both,
        // and it appears in the exception when the id is missing.
        view = Utils.findRequiredView(source, R.id.photo, "field 'mImageView' and method 'onPhotoClicked'");
        target.mImageView = Utils.castView(view, R.id.photo, "field 'mImageView'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryPhotoViewHolder target = this.target;
        // target doubles as the "already unbound" flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        // Uses the separate photoView reference because target.mImageView has just been cleared.
        photoView.setOnClickListener(null);
        photoView = null;
    }
}
