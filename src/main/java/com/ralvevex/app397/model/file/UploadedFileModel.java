/*
 * Result of a file upload as Gson parses it: the stored file name, its thumbnail and its display
 * name, readable only, with no setters or constructor arguments.
 */
package com.ralvevex.app397.model.file;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("displayName")
    private String mDisplayName;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public String displayName() {
        return mDisplayName;
    }
}
