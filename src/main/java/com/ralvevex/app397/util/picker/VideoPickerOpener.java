/*
 * Drives video picking for a fragment. After write-storage permission is granted, it launches the
 * video camera or gallery. It then resolves the returned video to a file path and measures its
 * length, delivering it to the listener or, when it runs over 15 seconds, sending it to the
 * trimmer. mVideoUri carries the camera's target URI from launch to result. Any failure in the
 * result path shows an error toast instead of delivering anything.
 */
package com.ralvevex.app397.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.CameraStorageHelper;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;
import com.ralvevex.app397.video.processing.VideoMetadataHelper;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class VideoPickerOpener {

    private final int mRequestCode;
    private final VideoTrimmerOpener mVideoTrimmerOpener;

    private WriteStoragePermissionHelper mPermissionHelper;
    /**
     * Set by openVideoCamera and used when the result carries no data URI.
     */
    private Uri mVideoUri;

    VideoPickerOpener(int requestCode, VideoTrimmerOpener videoTrimmerOpener) {
        mRequestCode = requestCode;
        mVideoTrimmerOpener = videoTrimmerOpener;
    }

    void openVideoCamera(Fragment fragment) {
        mVideoUri = CameraStorageHelper.getVideoCameraFileUri();
        Intent videoCameraIntent = VideoPicker.getVideoCameraIntent(fragment.getContext(), mVideoUri);
        openPicker(fragment, videoCameraIntent);
    }

    void openGalleryVideoPicker(Fragment fragment) {
        Intent openVideoGalleryIntent = VideoPicker.getVideoGalleryPickerIntent(fragment.getContext());
        openPicker(fragment, openVideoGalleryIntent);
    }

    private void openPicker(final Fragment fragment, final Intent intent) {
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                if (intent != null) {
                    fragment.startActivityForResult(intent, mRequestCode);
                }
            }
        };
        // A new helper per open means only the latest request gets forwarded permission results.
        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestExternalStoragePermission(fragment, onPermissionGrantedListener, R.string.PERMISSION_STORAGE_TO_VIDEO_PICK);
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        try {
            Uri capturedVideoUri;
            // A result without a data URI means the camera wrote to the prepared file URI.
            if (data != null && data.getData() != null) {
                capturedVideoUri = data.getData();
            } else {
                capturedVideoUri = mVideoUri;
            }
            // FileUtils maps the chosen URI to a filesystem path for measuring and for building a
            // file URI.
            String videoPath = FileUtils.getPath(fragment.getContext(), capturedVideoUri);
            // The value from getDuration is divided by 1000 with integer truncation. So 15,999
            // becomes 15 and the video is delivered directly, while 16,000 becomes 16 and the
            // video goes to the trimmer.
            long videoDuration = VideoMetadataHelper.getDuration(videoPath) / 1000;
            if (videoDuration > 15) {
                Uri videoUri = Uri.fromFile(new File(videoPath));
                // The trimmer's result comes back under its own request code and reaches the same
                // video listener through PickerOpenerHelper.
                mVideoTrimmerOpener.openPicker(fragment, videoUri);
            } else {
                Uri commentVideoUri = Uri.fromFile(new File(videoPath));
                resourceUriListener.onUriReceived(commentVideoUri);
            }
        } catch (Exception e) {
            // Any exception raised in the try block is caught here, including one thrown by the
            // listener itself, and it ends in this toast.
            ShowToastHelper.show(fragment.getContext(), R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED, ToastType.ERROR);
        }
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

}
