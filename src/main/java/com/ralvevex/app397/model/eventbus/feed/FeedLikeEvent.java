/*
 * Carries the liked feed item. The reference is fixed, but its like fields remain mutable.
 */
package com.ralvevex.app397.model.eventbus.feed;

import com.ralvevex.app397.model.feed.FeedModel;

public class FeedLikeEvent {

    private final FeedModel mFeed;

    public FeedLikeEvent(FeedModel item) {
        mFeed = item;
    }

    public FeedModel feed() {
        return mFeed;
    }

}
