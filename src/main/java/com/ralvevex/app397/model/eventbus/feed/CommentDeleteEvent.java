/*
 * Holds the FeedModel for a comment, reusing the feed type, and returns it from comment().
 */
package com.ralvevex.app397.model.eventbus.feed;

import com.ralvevex.app397.model.feed.FeedModel;

public class CommentDeleteEvent {

    private final FeedModel mComment;

    public CommentDeleteEvent(FeedModel item) {
        mComment = item;
    }

    public FeedModel comment() {
        return mComment;
    }

}
