/*
 * Shows the photos of one album in a RecyclerView. The album name and MenuController are fixed
 * when the adapter is built and passed to every holder. Photos are kept in an internal list that
 * addAll replaces. Binding hands each holder the whole list plus its index, not just one item.
 */
package com.ralvevex.app397.recycler.adapter.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.gallery.GalleryItem;
import com.ralvevex.app397.recycler.holder.gallery.GalleryPhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<GalleryPhotoViewHolder> {

    /**
     * Set once in the constructor and given unchanged to every holder this adapter creates.
     */
    private final String mAlbumName;
    private final MenuController mMenuController;

    private final List<GalleryItem> mItems = new ArrayList<>();

    public GalleryPhotoAdapter(String albumName, MenuController menuController) {
        mMenuController = menuController;
        mAlbumName = albumName;
    }

    /**
     * Clears, copies and redraws, so the name means "replace all"; calling it with an empty list
     * leaves an empty grid.
     */
    public void addAll(List<GalleryItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public GalleryPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false);
        return new GalleryPhotoViewHolder(root, mAlbumName, mMenuController);
    }

    @Override
    public void onBindViewHolder(GalleryPhotoViewHolder holder, int position) {
        // The holder gets the whole list and its own index, so it can reach other photos besides
        // the one at this position.
        holder.bind(mItems, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

}
