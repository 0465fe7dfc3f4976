/*
 * Drives image picking for a fragment. It first requests write-storage permission, then launches
 * the camera or gallery chooser once permission is granted. On result, it compresses the image and
 * hands a file URI to the listener. mPhotoPickerUri carries the camera's target URI from launch to
 * result: it survives instance state through saveState and restoreState and is cleared after a
 * result or a cancel. Permission results must be forwarded through onRequestPermissionsResult, or
 * the chooser never starts.
 */
package com.ralvevex.app397.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.CameraStorageHelper;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;

import java.io.File;

class ImagePickerOpener {

    /**
     * Bundle key under which the pending camera URI is saved.
     */
    private static final String PHOTO_URI_EXTRA = "PHOTO_URI_EXTRA";

    private final int mRequestCode;

    private WriteStoragePermissionHelper mPermissionHelper;
    /**
     * Set only by openPhotoCamera; while it is non-null, a result without data is read from this
     * file.
     */
    private Uri mPhotoPickerUri;

    ImagePickerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPhotoCamera(Fragment fragment) {
        // The target URI is created first because the camera intent embeds it as EXTRA_OUTPUT.
        mPhotoPickerUri = CameraStorageHelper.getPhotoCameraFileUri();
        Intent photoCameraIntent = ImagePicker.getTakePhotoPickerIntent(fragment.getContext(), mPhotoPickerUri);
        openPicker(fragment, photoCameraIntent);
    }

    void openGalleryPhotoPicker(Fragment fragment) {
        Intent openImageGalleryIntent = ImagePicker.getImageGalleryPickerIntent(fragment.getContext());
        openPicker(fragment, openImageGalleryIntent);
    }

    private void openPicker(final Fragment fragment, final Intent intent) {
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // The intent is null when no app can handle any picker intent, and then nothing is
                // launched.
                if (intent != null) {
                    fragment.startActivityForResult(intent, mRequestCode);
                }
            }
        };
        // A new helper is created for each open, so only the latest request receives forwarded
        // permission results.
        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestExternalStoragePermission(fragment, onPermissionGrantedListener, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK);
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        Context context = fragment.getContext();
        // A null output path makes ImagePicker write to a random JPEG under the project directory;
        // the required size is passed as null.
        String imagePath = ImagePicker.getCompressedImageFromResult(context, data, mPhotoPickerUri, null, null);
        Uri imageUri = Uri.fromFile(new File(imagePath));
        // The compressed file's URI is passed to Utils.getRealImagePathFromURI, and the path it
        // returns is wrapped again as a file URI for the listener.
        Uri commentImageUri = Uri.fromFile(new File(Utils.getRealImagePathFromURI(context, imageUri)));
        resourceUriListener.onUriReceived(commentImageUri);
        // Clearing stops a stale camera URI from turning a later data-less result into a camera
        // read.
        clearPhotoPickerUri();
    }

    void saveState(Bundle outState) {
        // Saving lets a camera result be handled after the fragment is recreated while the camera
        // app is open.
        outState.putParcelable(PHOTO_URI_EXTRA, mPhotoPickerUri);
    }

    void restoreState(Bundle savedInstanceState) {
        // Expects a non-null bundle; it restores null if no URI was saved.
        mPhotoPickerUri = savedInstanceState.getParcelable(PHOTO_URI_EXTRA);
    }

    void clearPhotoPickerUri() {
        mPhotoPickerUri = null;
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

}
