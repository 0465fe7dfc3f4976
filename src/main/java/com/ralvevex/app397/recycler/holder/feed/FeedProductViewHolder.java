/*
 * Holds one product post in the feed and forwards binding and playback to a FeedProductView.
 * Unlike the image and video holders, it takes no like animation, only the menu controller.
 * Implementing PlayableViewHolder lets code that knows only that interface start and stop the
 * view's playback.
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
import com.ralvevex.app397.view.feed.FeedProductView;

public class FeedProductViewHolder extends RecyclerView.ViewHolder implements PlayableViewHolder {

    @BindView(R.id.feed_view)
    FeedProductView mFeedView;

    public FeedProductViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mFeedView.setMenuController(menuController);
    }

    /**
     * bind only swaps the model; playback state is left to play and stop.
     */
    public void bind(FeedModel data, SparseBooleanArray collapseStatus, int pos) {
        mFeedView.bindModel(data, collapseStatus, pos);
    }

    /**
     * play and stop pass straight through, so their effect depends entirely on what
     * FeedProductView does.
     */
    @Override
    public void play() {
        mFeedView.play();
    }

    @Override
    public void stop() {
        mFeedView.stop();
    }
}
