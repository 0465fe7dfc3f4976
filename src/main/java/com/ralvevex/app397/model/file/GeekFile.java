/*
 * Media reference holding an image name, a video name or both, plus an optional MediaSize,
 * readable by Gson and by Java serialization. type() classifies the entry by which names are
 * present. arrayCopy and the copy constructor produce copies that share no MediaSize object with
 * their source.
 */
package com.ralvevex.app397.model.file;

import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeekFile implements Serializable {

    private static final long serialVersionUID = 543675181758287051L;

    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int UNKNOWN_TYPE = -1;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    /**
     * Returns null for a null list rather than an empty one; otherwise each element goes through
     * the copy constructor, so a null element throws NullPointerException.
     */
    public static List<GeekFile> arrayCopy(List<GeekFile> another) {
        List<GeekFile> files = null;
        if (another != null) {
            files = new ArrayList<>();
            for (GeekFile file : another) {
                files.add(new GeekFile(file));
            }
        }
        return files;
    }

    public GeekFile() {
    }

    public GeekFile(String imageName, String videoName, MediaSize mediaSize) {
        this.mImageName = imageName;
        this.mVideoName = videoName;
        this.mMediaSize = mediaSize;
    }

    /**
     * The name strings can be shared because they are immutable; the MediaSize is duplicated so
     * that setWidth or setHeight on the copy leaves the source untouched.
     */
    public GeekFile(GeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
        mMediaSize = another.mMediaSize != null ? new MediaSize(another.mMediaSize) : null;
    }

    public void setMediaSize(MediaSize mediaSize) {
        mMediaSize = mediaSize;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * Image only when an image name is present and the video name is empty by Utils.isEmpty; any
     * non-empty video name gives VIDEO_TYPE even with an image beside it, and neither gives
     * UNKNOWN_TYPE. For example, with both names set the first test fails and the result is
     * VIDEO_TYPE (1).
     */
    public int type() {
        return !Utils.isEmpty(mImageName) && Utils.isEmpty(mVideoName) ? IMAGE_TYPE :
                !Utils.isEmpty(mVideoName) ? VIDEO_TYPE : UNKNOWN_TYPE;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    /**
     * Equality requires the exact same class and compares only the two names through
     * Utils.equalsObjects; mediaSize is ignored.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean isEqual = true;
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                isEqual = false;
            } else {
                GeekFile another = (GeekFile) anotherObject;
                isEqual = Utils.equalsObjects(mImageName, another.mImageName)
                        && Utils.equalsObjects(mVideoName, another.mVideoName);
            }
        }
        return isEqual;
    }

    @Override
    public String toString() {
        return GeekFile.class.getSimpleName() + "imageName<" + mImageName + ">, videoName<"
                + mVideoName + ">, mediaSize<" + mMediaSize + ">";
    }
}
