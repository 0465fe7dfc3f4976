/*
 * Shows one photo tile of an album grid. bind records the whole item list and this tile's
 * position, then loads a resized image for that item. A tap hands the image view, the album name,
 * the list and the position to the navigation controller, so bind must have run first.
 */
package com.ralvevex.app397.recycler.holder.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.gallery.GalleryItem;

import java.util.List;

public class GalleryPhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Requested size handed to downloadResizedArtyGeekImage for every tile.
     */
    private static final int TARGET_SIZE = 200;

    @BindView(R.id.photo)
    ImageView mImageView;

    private final String mAlbumName;

    /**
     * Holds the caller's list rather than a copy, so the navigation call receives whatever that
     * list contains at click time.
     */
    private List<GalleryItem> mItems;
    private int mPosition;

    private final MenuController mMenuController;

    public GalleryPhotoViewHolder(View itemView, String albumName, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mAlbumName = albumName;
        mMenuController = menuController;
    }

    /**
     * position must be a valid index into items, or items.get throws.
     */
    public void bind(List<GalleryItem> items, int position) {
        mItems = items;
        mPosition = position;
        GalleryItem item = items.get(position);
        mMenuController.getImageDownloader()
                .downloadResizedArtyGeekImage(item.imageName(), R.drawable.image_placeholder, TARGET_SIZE, mImageView);
    }

    @OnClick(R.id.photo)
    void onPhotoClicked() {
        // Passes mImageView along with the data, so the navigation controller gets the tapped view
        // itself.
        mMenuController.getNavigationController().goGalleryItem(mImageView, mAlbumName, mItems, mPosition);
    }
}
