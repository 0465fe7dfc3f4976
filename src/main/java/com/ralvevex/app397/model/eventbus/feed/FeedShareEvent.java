/*
 * Wraps the feed item to share, set once through the constructor and read through feed().
 */
package com.ralvevex.app397.model.eventbus.feed;

import com.ralvevex.app397.model.feed.FeedModel;

public class FeedShareEvent {

    private final FeedModel mFeed;

    public FeedShareEvent(FeedModel item) {
        mFeed = item;
    }

    public FeedModel feed() {
        return mFeed;
    }

}
