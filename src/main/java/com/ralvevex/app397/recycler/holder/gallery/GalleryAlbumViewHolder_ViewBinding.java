/*
 * Connects a GalleryAlbumViewHolder to its layout. The constructor finds the title and count text
 * views. It then finds the preview view once, using it both as the mAlbumImage field and as the
 * click source for onAlbumClicked. unbind clears these fields and the listener, and throws if
 * called a second time.
 */
package com.ralvevex.app397.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app397.R;

public class GalleryAlbumViewHolder_ViewBinding implements Unbinder {

    private GalleryAlbumViewHolder target;
    /**
     * The same view object as target.mAlbumImage, kept here so unbind can still reach it after the
     * holder's field is nulled.
     */
    private View albumPreviewView;

    @UiThread
    public GalleryAlbumViewHolder_ViewBinding(final GalleryAlbumViewHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
        target.mPhotosCount = Utils.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both
        // for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method 'onAlbumClicked'");
        // castView throws if the found view is not an ImageView.
        target.mAlbumImage = Utils.castView(view, R.id.album_preview, "field 'mAlbumImage'", ImageView.class);
        albumPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlbumClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryAlbumViewHolder target = this.target;
        // Clearing target first makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mPhotosCount = null;
        target.mAlbumImage = null;

        // Detaching the listener releases the captured holder from the view.
        albumPreviewView.setOnClickListener(null);
        albumPreviewView = null;
    }
}
