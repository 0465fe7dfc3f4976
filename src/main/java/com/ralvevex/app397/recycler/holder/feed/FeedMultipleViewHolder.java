/*
 * Holds one multi-item post in the feed and leaves all drawing to a FeedMultipleView. The like
 * animation and menu controller are set once in the constructor. bind forwards the model, the
 * shared collapse map and the position on every reuse, so per-row state lives in the view and the
 * map, not in the holder.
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
import com.ralvevex.app397.view.feed.FeedMultipleView;

public class FeedMultipleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_view)
    FeedMultipleView mFeedView;

    public FeedMultipleViewHolder(View itemView, Animation likeAnimation, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mFeedView.setLikeAnimation(likeAnimation).setMenuController(menuController);
    }

    /**
     * Nothing is cached here, so each rebind fully replaces the previous row's model in the view.
     */
    public void bind(FeedModel data, SparseBooleanArray collapseStatus, int pos) {
        mFeedView.bindModel(data, collapseStatus, pos);
    }

}
