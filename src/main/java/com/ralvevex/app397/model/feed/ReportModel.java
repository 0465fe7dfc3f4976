/*
 * A report request that pairs a feed id with an int reason code. It has no accessors, so its
 * values leave only through the Gson keys "feedId" and "reason".
 */
package com.ralvevex.app397.model.feed;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ReportModel {

    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }

}
