/*
 * The author of a feed item: id, user name and image name, mapped by Gson.
 */
package com.ralvevex.app397.model.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable because FeedModel holds an instance in a non-transient field, and
 * serializing a FeedModel would fail otherwise.
 */
public class FeedOwner implements Serializable {

    /**
     * A fixed stream version; changing it breaks deserialization of FeedModel instances saved
     * earlier.
     */
    private static final long serialVersionUID = -8582294137399292245L;

    @SerializedName("id")
    private int mId;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("imageName")
    private String mImageName;

    public FeedOwner() {
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    @Override
    public String toString() {
        // Produces, e.g., "FeedOwner, mId<7> mUserName<ann>, mImageName<null>"; note there is no
        // comma after the id.
        return FeedOwner.class.getSimpleName() + ", mId<" + mId + "> mUserName<" + mUserName + ">, mImageName<" + mImageName + ">";
    }
}
