/*
 * A like record read through Gson. Its fields have no setters or constructor arguments, so they
 * are filled only by deserialization.
 */
package com.ralvevex.app397.model.feed;

import com.ralvevex.app397.model.account.OwnerType;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class LikeModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    /**
     * Uses -1 as the missing-owner value, whereas FeedModel.userId() uses null, so callers must
     * check for -1 here.
     */
    public int ownerId() {
        return (mFeedOwner == null) ? -1 : mFeedOwner.id();
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public String ownerName() {
        // Unlike FeedModel.userName(), an empty owner name is returned as is rather than turned
        // into null.
        return (mFeedOwner == null) ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return (mFeedOwner == null) ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        // Embeds FeedOwner's own toString, or "null" when there is no owner.
        return LikeModel.class.getSimpleName() + ", mId<" + mId + ">, mFeedOwner<" + mFeedOwner + ">";
    }
}
