/*
 * A facade that a fragment configures with only the pickers it needs, using chained add methods
 * that return this. The fragment then forwards its open calls, permission results, instance state
 * and activity results here. Each picker type has its own fixed request code, and onActivityResult
 * routes first by result code, then by request code, to the matching opener with the listener
 * registered for it. Video picking shares one listener between the picker and the trimmer, so a
 * trimmed video reaches the same callback as a short one. Calls for pickers that were never added
 * are ignored without error.
 */
package com.ralvevex.app397.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PickerOpenerHelper {

    /**
     * Distinct codes let onActivityResult route each result to its opener; any forwarded result
     * with one of these codes is treated as this helper's.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;
    private static final int REQUEST_FILE_PICKER = 3;

    private ImagePickerOpener mImagePickerOpener;
    private VideoPickerOpener mVideoPickerOpener;
    private VideoTrimmerOpener mVideoTrimmerOpener;
    private FilePickerOpener mFilePickerOpener;

    private ResourceUriListener mPhotoUriListener;
    private ResourceUriListener mVideoUriListener;
    private ResourceUriListener mFileUriListener;

    /**
     * Calling this again replaces both the listener and the opener, which drops any pending camera
     * URI.
     */
    public PickerOpenerHelper addImagePicker(ResourceUriListener uriListener) {
        mPhotoUriListener = uriListener;
        mImagePickerOpener = new ImagePickerOpener(REQUEST_IMAGE_PICKER);
        return this;
    }

    private boolean imagePickerAdded() {
        return mImagePickerOpener != null;
    }

    public PickerOpenerHelper addVideoPicker(ResourceUriListener uriListener) {
        mVideoUriListener = uriListener;
        // The trimmer is created first because the video picker holds it to send long videos
        // through.
        mVideoTrimmerOpener = new VideoTrimmerOpener(REQUEST_VIDEO_TRIMMER);
        mVideoPickerOpener = new VideoPickerOpener(REQUEST_VIDEO_PICKER, mVideoTrimmerOpener);
        return this;
    }

    private boolean videoPickerAdded() {
        return mVideoPickerOpener != null;
    }

    public PickerOpenerHelper addFilePicker(ResourceUriListener uriListener) {
        mFileUriListener = uriListener;
        mFilePickerOpener = new FilePickerOpener(REQUEST_FILE_PICKER);
        return this;
    }

    private boolean filePickerAdded() {
        return mFilePickerOpener != null;
    }

    public void openPhotoCamera(Fragment fragment) {
        if (imagePickerAdded()) {
            mImagePickerOpener.openPhotoCamera(fragment);
        }
    }

    public void openGalleryPhotoPicker(Fragment fragment) {
        if (imagePickerAdded()) {
            mImagePickerOpener.openGalleryPhotoPicker(fragment);
        }
    }

    public void openVideoCamera(Fragment fragment) {
        if (videoPickerAdded()) {
            mVideoPickerOpener.openVideoCamera(fragment);
        }
    }

    public void openGalleryVideoPicker(Fragment fragment) {
        if (videoPickerAdded()) {
            mVideoPickerOpener.openGalleryVideoPicker(fragment);
        }
    }

    public void openFilePicker(Fragment fragment) {
        if (filePickerAdded()) {
            mFilePickerOpener.openPicker(fragment);
        }
    }

    /**
     * Only the image and video openers request permission, so the file picker is not included
     * here.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (imagePickerAdded()) {
            mImagePickerOpener.onRequestPermissionsResult(requestCode, grantResults);
        }
        if (videoPickerAdded()) {
            mVideoPickerOpener.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Only the image opener keeps state that needs saving.
     */
    public void saveState(Bundle outState) {
        if (imagePickerAdded()) {
            mImagePickerOpener.saveState(outState);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (imagePickerAdded()) {
            mImagePickerOpener.restoreState(savedInstanceState);
        }
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Result codes other than OK and CANCELED are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        if (imagePickerAdded()) {
                            mImagePickerOpener.onActivityResult(fragment, data, mPhotoUriListener);
                        }
                        break;
                    case REQUEST_VIDEO_PICKER:
                        if (videoPickerAdded()) {
                            mVideoPickerOpener.onActivityResult(fragment, data, mVideoUriListener);
                        }
                        break;
                    // The trimmer is created together with the video picker, so the same check
                    // guards its result.
                    case REQUEST_VIDEO_TRIMMER:
                        if (videoPickerAdded()) {
                            mVideoTrimmerOpener.onActivityResult(data, mVideoUriListener);
                        }
                        break;
                    case REQUEST_FILE_PICKER:
                        if (filePickerAdded()) {
                            mFilePickerOpener.onActivityResult(fragment.getContext(), data, mFileUriListener);
                        }
                        break;
                }
                break;
            // On cancel, only the image opener resets anything: it clears its pending camera URI.
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        if (imagePickerAdded()) {
                            mImagePickerOpener.clearPhotoPickerUri();
                        }
                        break;
                }
                break;
        }
    }

}
