/*
 * Starts the trimming activity for a video under its own request code. When that activity returns,
 * it converts the result URI's path into a file URI for the listener.
 */
package com.ralvevex.app397.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.activity.VideoTrimmerActivity;

import java.io.File;

class VideoTrimmerOpener {

    private final int mRequestCode;

    VideoTrimmerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPicker(Fragment fragment, Uri videoUri) {
        VideoTrimmerActivity.startForResult(fragment, mRequestCode, videoUri);
    }

    void onActivityResult(Intent data, ResourceUriListener resourceUriListener) {
        // Expects a non-null result whose URI path is a local file path; only the path is kept,
        // and the scheme is rebuilt as file.
        Uri trimmedUri = data.getData();
        Uri commentVideoUri = Uri.fromFile(new File(trimmedUri.getPath()));
        resourceUriListener.onUriReceived(commentVideoUri);
    }

}
