/*
 * Holds one video post in the feed and forwards binding and playback to a FeedVideoView. The like
 * animation and menu controller are set once in the constructor. Implementing PlayableViewHolder
 * lets callers start and stop playback without knowing the concrete holder.
 */
package com.ralvevex.app397.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.view.feed.FeedVideoView;

public class FeedVideoViewHolder extends RecyclerView.ViewHolder implements PlayableViewHolder {

    @BindView(R.id.feed_view)
    FeedVideoView mFeedView;

    public FeedVideoViewHolder(View itemView, Animation likeAnimation, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mFeedView.setLikeAnimation(likeAnimation).setMenuController(menuController);
    }

    /**
     * bind only swaps the model; starting or stopping the video is left to play and stop.
     */
    public void bind(FeedModel data, SparseBooleanArray collapseStatus, int pos) {
        mFeedView.bindModel(data, collapseStatus, pos);
    }

    /**
     * play and stop delegate directly, so any playback state is kept by the view, not by this
     * holder.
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
