/*
 * Builds the two intents used to get a video: one asks a camera app to record into a Uri the
 * caller chooses, the other opens a picker over videos in shared external storage.
 */
package com.ralvevex.app397.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

class VideoPicker {

    /**
     * The camera writes the video to outputUri.
     */
    static Intent getVideoCameraIntent(Context context, Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        return intent;
    }

    static Intent getVideoGalleryPickerIntent(Context context) {
        return new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }
}
