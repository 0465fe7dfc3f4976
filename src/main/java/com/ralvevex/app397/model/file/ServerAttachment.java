/*
 * Describes a file as the server stores it: file name, display name, thumbnail, integer type,
 * length in a long and an optional MediaSize, filled by Gson or through the setters. Next to these
 * sits a playing flag, and clone() yields a copy with its own MediaSize.
 */
package com.ralvevex.app397.model.file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerAttachment implements Serializable, Cloneable {

    private static final long serialVersionUID = -3024090875300940701L;

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("displayName")
    private String mDisplayName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("type")
    private int mType;

    @SerializedName("length")
    private long mLength;

    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    @Expose
    private boolean mIsPlaying;

    public ServerAttachment() {
    }

    public ServerAttachment(String fileName, int type) {
        mFileName = fileName;
        mType = type;
    }

    /**
     * Builds the copy field by field instead of calling super.clone(), so
     * CloneNotSupportedException is not thrown here. MediaSize is cloned so the copy's size can
     * change on its own, while mIsPlaying is not copied and starts as false.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        ServerAttachment copy = new ServerAttachment();
        copy.mFileName = mFileName;
        copy.mDisplayName = mDisplayName;
        copy.mThumbnail = mThumbnail;
        copy.mType = mType;
        copy.mLength = mLength;
        copy.mMediaSize = mMediaSize != null ? (MediaSize) mMediaSize.clone() : null;
        return copy;
    }

    public String fileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String displayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public int type() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long length() {
        return mLength;
    }

    public void setLength(long length) {
        mLength = length;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    public void setMediaSize(MediaSize mediaSize) {
        mMediaSize = mediaSize;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    @Override
    public String toString() {
        return ServerAttachment.class.getSimpleName() + ", fileName<" + mFileName + ">, type<" + mType + ">";
    }
}
