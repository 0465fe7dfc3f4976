/*
 * Tracks a file picked on the device, by its Uri and an integer type, together with its upload
 * state: an uploading flag and the UploadedFileModel stored once the upload result is set.
 */
package com.ralvevex.app397.model.file;

import android.net.Uri;

public class AttachmentModel {

    private final Uri mFileUri;
    private final int mType;
    private UploadedFileModel mUploadedFile;
    private boolean mIsUploading;

    public AttachmentModel(Uri fileUri, int type) {
        mFileUri = fileUri;
        mType = type;
    }

    public Uri fileUri() {
        return mFileUri;
    }

    public int type() {
        return mType;
    }

    public void setIsUploading(boolean isUploading) {
        mIsUploading = isUploading;
    }

    public boolean isUploading() {
        return mIsUploading;
    }

    public void setUploadedFile(UploadedFileModel uploadedFile) {
        mUploadedFile = uploadedFile;
    }

    /**
     * An attachment counts as uploaded exactly when an UploadedFileModel has been set; setting
     * null makes this false again.
     */
    public boolean isUploadedFileExists() {
        return mUploadedFile != null;
    }

    public UploadedFileModel uploadedFile() {
        return mUploadedFile;
    }

    @Override
    public String toString() {
        return AttachmentModel.class.getSimpleName() + ", uri<" + mFileUri + ">, type<"
                + mType + ">";
    }
}
