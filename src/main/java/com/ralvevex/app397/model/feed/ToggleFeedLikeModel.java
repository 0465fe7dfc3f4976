/*
 * A request body that names the feed whose like is toggled, under the key "feedId". The id is
 * fixed by the constructor.
 */
package com.ralvevex.app397.model.feed;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ToggleFeedLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleFeedLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        // Produces, e.g., "ToggleFeedLikeModel, mFeedId<12>".
        return ToggleFeedLikeModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">";
    }

}
