/*
 * Wraps the comment being edited as a FeedModel reference that is fixed at construction.
 */
package com.ralvevex.app397.model.eventbus.feed;

import com.ralvevex.app397.model.feed.FeedModel;

public class CommentEditEvent {

    private final FeedModel mComment;

    public CommentEditEvent(FeedModel item) {
        mComment = item;
    }

    public FeedModel comment() {
        return mComment;
    }

}
