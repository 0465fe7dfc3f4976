/*
 * Holds one image post in the feed and leaves all drawing to a FeedImageView. The constructor
 * gives the view the shared like animation and menu controller once per holder through the view's
 * setter chain. bind hands over the model, the shared collapse map and the position each time the
 * holder is reused.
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
import com.ralvevex.app397.view.feed.FeedImageView;

public class FeedImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedImageView mFeedView;

    public FeedImageViewHolder(View itemView, Animation likeAnimation, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mFeedView.setLikeAnimation(likeAnimation).setMenuController(menuController);
    }

    /**
     * collapseStatus is the adapter's map, passed through unchanged together with pos so the view
     * can look up its own collapsed state.
     */
    public void bind(FeedModel data, SparseBooleanArray collapseStatus, int pos) {
        mFeedView.bindModel(data, collapseStatus, pos);
    }

}
