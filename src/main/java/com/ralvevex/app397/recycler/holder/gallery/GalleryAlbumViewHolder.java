/*
 * Shows one gallery album as a list row: a title, a pluralised photo count and a preview image.
 * bind must run before any click. It stores the album that onAlbumClicked later passes to the
 * navigation controller. Image loading and navigation both go through the MenuController supplied
 * at construction.
 */
package com.ralvevex.app397.recycler.holder.gallery;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.gallery.GalleryAlbum;

public class GalleryAlbumViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.album_title)
    TextView mTitle;

    @BindView(R.id.photos_count)
    TextView mPhotosCount;

    @BindView(R.id.album_preview)
    ImageView mAlbumImage;

    /**
     * Stays null until the first bind, and is replaced on each rebind when the row is recycled.
     */
    private GalleryAlbum mAlbum;
    private final Resources mResources;

    private final MenuController mMenuController;

    public GalleryAlbumViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mResources = itemView.getResources();
        mMenuController = menuController;
    }

    public void bind(GalleryAlbum album) {
        mAlbum = album;
        mTitle.setText(album.name());
        // itemsCount is passed twice. The first use picks the plural form and the second fills its
        // format argument, so in English 1 gives the singular form and 5 gives the plural form
        // showing 5.
        mPhotosCount.setText(mResources.getQuantityString(R.plurals.PHOTO, album.itemsCount(),
                album.itemsCount()));
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(album.imageName(), R.drawable.image_placeholder, mAlbumImage);
    }

    /**
     * Uses the album from the latest bind. A tap before any bind would pass null.
     */
    @OnClick(R.id.album_preview)
    public void onAlbumClicked() {
        mMenuController.getNavigationController().goGalleryAlbum(mAlbum);
    }
}
