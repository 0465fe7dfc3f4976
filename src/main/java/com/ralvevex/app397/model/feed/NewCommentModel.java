/*
 * A new-comment request body with keys "feedId" and "text". Values are fixed by the constructor,
 * and there are no accessors.
 */
package com.ralvevex.app397.model.feed;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NewCommentModel {

    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("text")
    private String mText;

    public NewCommentModel(int feedId, String text) {
        mFeedId = feedId;
        mText = text;
    }

    @Override
    public String toString() {
        // Prints the raw field names, e.g. "NewCommentModel, mFeedId<3>, mText<ok>".
        return NewCommentModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">, mText<" + mText + ">";
    }
}
