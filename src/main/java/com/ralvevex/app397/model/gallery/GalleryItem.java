/*
 * Represents one image in a gallery album, filled from JSON by Gson through the @SerializedName
 * keys. Unlike the album, its like flag and like count have setters, so callers can change them on
 * the existing object without rebuilding it.
 */
package com.ralvevex.app397.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    private static final long serialVersionUID = 5172419993227461772L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Changes only the flag. The like count is not adjusted here, so callers that want both in
     * step must also call setLikesCount.
     */
    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int likesCount() {
        return mLikesCount;
    }

    @Override
    public String toString() {
        return GalleryItem.class.getSimpleName() + ", mId<" + mId + ">, mImageName<" + mImageName + ">, mIsLiked<" + mIsLiked + ">, mLikesCount<" + mLikesCount + ">";
    }
}
