/*
 * Sends one like-toggle request for a single feed item and acts only if it fails. On failure it
 * reports the error, flips the item's like state in memory and redraws the list. request() stores
 * the feed, adapter and listener that onError reads, so it must run before any callback.
 */
package com.ralvevex.app397.fragment.feed.newsfeed;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.model.feed.ToggleFeedLikeModel;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

public class ToggleLikeSubscriber extends ResponseSubscriber<ResponseBody> {

    private static final String TAG = ToggleLikeSubscriber.class.getSimpleName();

    private final RequestManager mRequestManager;
    private FeedModel mFeed;
    private RecyclerView.Adapter mAdapter;
    private OnErrorListener mOnErrorListener;

    public ToggleLikeSubscriber(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * The targets are stored before the call because the callbacks read them. A second call to
     * request overwrites them.
     */
    public void request(FeedModel feed, RecyclerView.Adapter adapter, OnErrorListener onErrorListener) {
        mFeed = feed;
        mAdapter = adapter;
        mOnErrorListener = onErrorListener;
        ToggleFeedLikeModel toggleFeedLikeModel = new ToggleFeedLikeModel(feed.id());
        mRequestManager.toggleFeedLike(toggleFeedLikeModel, this);
    }

    @Override
    public void onSuccess(ResponseBody response) {
        Logger.v(TAG, "onSuccess");
    }

    @Override
    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onError");
        mOnErrorListener.onError(exception, errorId, errorMsg);
        // Inverts the current flag and moves the count the same way. Liked with 5 likes becomes
        // unliked with 4, and unliked with 5 becomes liked with 6.
        boolean previousLiked = !mFeed.isLiked();
        mFeed.setIsLiked(previousLiked);
        mFeed.setLikesCount(previousLiked ? mFeed.likesCount() + 1: mFeed.likesCount() - 1);
        // Refreshes the whole list, since the subscriber has no item position.
        mAdapter.notifyDataSetChanged();
    }

    public interface OnErrorListener {
        void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg);
    }
}
