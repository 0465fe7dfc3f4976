/*
 * Immutable holder for the image name, share text and watermark logo file that ShareImageExecutor
 * reads while preparing an image.
 */
package com.ralvevex.app397.executor;

import java.io.File;

public class ShareImage {

    private final String mImageName;
    private final String mText;
    private final File mLogoFile;

    /**
     * Argument order is name, text, logo, unlike ShareImageExecutor's constructor.
     */
    public ShareImage(String imageName, String text, File logoFile) {
        mImageName = imageName;
        mText = text;
        mLogoFile = logoFile;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getText() {
        return mText;
    }

    public File getLogoFile() {
        return mLogoFile;
    }

}
