/*
 * Shows one person who liked a post. The item view itself is the LikerView, and on each bind the
 * holder registers itself as that view's profile-click listener. A click opens the profile of the
 * clicked like's owner id through the menu controller's navigation.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.LikeModel;
import com.ralvevex.app397.view.LikerView;

public class LikerViewHolder extends RecyclerView.ViewHolder implements LikerView.OnProfileClickedListener {

    private final LikerView mLikerView;
    private final MenuController mMenuController;

    public LikerViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        // The cast throws ClassCastException unless the row layout's root is a LikerView.
        mLikerView = (LikerView)itemView;
        mMenuController = menuController;
    }

    public void bind(LikeModel data) {
        mLikerView.setImageDownloader(mMenuController.getImageDownloader());
        // Passing this as the listener on every bind keeps the callback tied to this holder after
        // recycling.
        mLikerView.setData(data, this);
    }

    @Override
    public void onProfileClicked(LikeModel clickedLiker) {
        mMenuController.getNavigationController().goProfile(clickedLiker.ownerId());
    }
}
