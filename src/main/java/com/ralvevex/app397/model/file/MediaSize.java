/*
 * Width and height pair, read by Gson and copied either through clone() or the copy constructor,
 * each of which produces an independent instance.
 */
package com.ralvevex.app397.model.file;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSize implements Serializable, Cloneable {

    private static final float DEFAULT_ASPECT_RATIO = 16f / 9f;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    public MediaSize() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MediaSize copy = new MediaSize();
        copy.mWidth = mWidth;
        copy.mHeight = mHeight;
        return copy;
    }

    public MediaSize(MediaSize another) {
        mWidth = another.mWidth;
        mHeight = another.mHeight;
    }

    public int width() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int height() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    /**
     * Size is valid only when both sides are positive; otherwise the 16:9 default (about 1.778) is
     * returned, which also avoids dividing by zero. For example, 1080 by 1920 gives 0.5625.
     */
    public float aspectRatio() {
        return isValid() ? mWidth / (float) mHeight : DEFAULT_ASPECT_RATIO;
    }

    @Override
    public String toString() {
        return MediaSize.class.getSimpleName() + "width<" + mWidth + ">, height<" + mHeight + ">";
    }
}
