/*
 * Holds one feed item in a final field; a null item is accepted without a check.
 */
package com.ralvevex.app397.model.eventbus.feed;

import com.ralvevex.app397.model.feed.FeedModel;

public class FeedDeleteEvent {

    private final FeedModel mFeed;

    public FeedDeleteEvent(FeedModel item) {
        mFeed = item;
    }

    public FeedModel feed() {
        return mFeed;
    }

}
