package com.ralvevex.app397.executor;

/**
 * Inputs for a video share: the server video name and the text to attach.
 */
public class ShareVideo {

    private final String mVideoName;
    private final String mShareText;

    public ShareVideo(String videoName, String shareText) {
        mVideoName = videoName;
        mShareText = shareText;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public String getShareText() {
        return mShareText;
    }

}
