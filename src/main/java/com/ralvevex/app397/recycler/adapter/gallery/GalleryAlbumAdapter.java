/*
 * Shows gallery albums in a RecyclerView, one row per album. The adapter keeps its own list, which
 * addAll replaces as a whole. Each row is inflated from item_gallery_album and given a holder that
 * also holds the shared MenuController.
 */
package com.ralvevex.app397.recycler.adapter.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.gallery.GalleryAlbum;
import com.ralvevex.app397.recycler.holder.gallery.GalleryAlbumViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryAlbumAdapter extends RecyclerView.Adapter<GalleryAlbumViewHolder> {

    private final MenuController mMenuController;

    /**
     * The adapter's own copy, so later changes to the caller's list do not reach the rows until
     * addAll is called again.
     */
    private final List<GalleryAlbum> mAlbums = new ArrayList<>();

    public GalleryAlbumAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    /**
     * Replaces the contents rather than appending, then redraws every row; a null argument throws
     * after the old albums are already cleared.
     */
    public void addAll(List<GalleryAlbum> albums) {
        mAlbums.clear();
        mAlbums.addAll(albums);
        notifyDataSetChanged();
    }

    @Override
    public GalleryAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_album, parent, false);
        return new GalleryAlbumViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(GalleryAlbumViewHolder holder, int position) {
        holder.bind(mAlbums.get(position));
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

}
