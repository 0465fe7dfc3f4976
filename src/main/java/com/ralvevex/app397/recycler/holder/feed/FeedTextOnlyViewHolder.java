/*
 * Holds one text-only post in the feed, with a FeedTextOnlyView doing the drawing. Only the menu
 * controller is set in the constructor, with no like animation. bind forwards the model, the
 * shared collapse map and the position on every reuse.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.feed.FeedTextOnlyView;

public class FeedTextOnlyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedTextOnlyView mFeedView;

    public FeedTextOnlyViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mFeedView.setMenuController(menuController);
    }

    /**
     * The position and collapse map go to the view unchanged, so collapse state survives recycling
     * only through that shared map.
     */
    public void bind(FeedModel data, SparseBooleanArray collapseStatus, int pos) {
        mFeedView.bindModel(data, collapseStatus, pos);
    }

}
