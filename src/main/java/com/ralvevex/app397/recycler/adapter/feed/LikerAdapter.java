/*
 * Shows the users who liked a post, one LikerView per row, built in code rather than inflated from
 * a layout; add replaces the whole list and refreshes every row.
 */
package com.ralvevex.app397.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.LikeModel;
import com.ralvevex.app397.recycler.holder.feed.LikerViewHolder;
import com.ralvevex.app397.view.LikerView;

import java.util.ArrayList;
import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerViewHolder> {

    /**
     * Owned by the adapter; it changes only through add, which clears it and then adds the given
     * elements.
     */
    private final List<LikeModel> mLikes = new ArrayList<>();
    private final MenuController mMenuController;

    public LikerAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    public void add(List<LikeModel> likes) {
        mLikes.clear();
        mLikes.addAll(likes);
        notifyDataSetChanged();
    }

    @Override
    public LikerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikerViewHolder(new LikerView(parent.getContext()), mMenuController);
    }

    @Override
    public void onBindViewHolder(LikerViewHolder holder, int position) {
        holder.bind(mLikes.get(position));
    }

    @Override
    public int getItemCount() {
        return mLikes.size();
    }
}
