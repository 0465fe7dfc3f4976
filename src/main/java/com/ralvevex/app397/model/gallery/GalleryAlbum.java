/*
 * Holds one gallery album read from JSON. Gson fills each private field from the key named in its
 * @SerializedName annotation, and the read-only accessors expose those values. Because the class
 * is Serializable, an album can be passed whole between components.
 */
package com.ralvevex.app397.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {

    private static final long serialVersionUID = 1184343365738615940L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("amountOfFiles")
    private int mItemsCount;

    @SerializedName("name")
    private String mName;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public int itemsCount() {
        return mItemsCount;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        // Leaves out the name, so log lines show only the id, the image and the item count.
        return GalleryAlbum.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, itemsCount<" + mItemsCount + ">";
    }
}
