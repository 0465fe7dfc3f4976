/*
 * Launches a system chooser for any content type and, when it returns, resolves the chosen content
 * URI to a local path. Files that cannot be resolved, or that exceed the size limit, are rejected
 * with a toast; an accepted file reaches the listener as a file URI. The request code given at
 * construction links the launch to the later result.
 */
package com.ralvevex.app397.util.picker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.R;
import com.ralvevex.app397.util.Utils;
import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class FilePickerOpener {
    private static final long MAX_FILE_SIZE_MB = 50;
    /**
     * The limit is in decimal megabytes: 50 * 1,000,000 = 50,000,000 bytes, not 50 * 1024 * 1024.
     */
    private static final long MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000000;

    private final int mRequestCode;

    FilePickerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPicker(Fragment fragment) {
        Intent chooseFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFileIntent.setType("*/*");
        Context context = fragment.getContext();
        try {
            // The fragment starts the chooser, so the result comes back to the fragment's
            // onActivityResult with mRequestCode. If no app can handle the chooser,
            // ActivityNotFoundException is thrown and caught below.
            fragment.startActivityForResult(Intent.createChooser(chooseFileIntent, context.getString(R.string.CHOOSE_OPTION)), mRequestCode);
        } catch (ActivityNotFoundException ane) {
            ShowToastHelper.show(context, "Please install a File Manager", ToastType.INFO);
        }
    }

    void onActivityResult(Context context, Intent data, ResourceUriListener resourceUriListener) {
        // Expects a non-null result intent carrying the picked URI. FileUtils maps that URI to a
        // filesystem path.
        String pickedFilePath = FileUtils.getPath(context, data.getData());
        if (Utils.isEmpty(pickedFilePath)) {
            ShowToastHelper.show(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO);
        } else {
            File pickedFile = new File(pickedFilePath);
            // The check is strictly greater, so a file of exactly 50,000,000 bytes passes and one
            // of 50,000,001 bytes is refused.
            if (pickedFile.length() > MAX_FILE_SIZE_BYTES) {
                // The formatted message receives the megabyte figure, 50, rather than the byte
                // count.
                String errorMessage = context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB);
                ShowToastHelper.show(context, errorMessage, ToastType.ERROR);
            } else {
                // The listener gets a file URI built from the resolved path, not the original
                // content URI.
                Uri pickedFileUri = Uri.fromFile(pickedFile);
                resourceUriListener.onUriReceived(pickedFileUri);
            }
        }
    }
}
