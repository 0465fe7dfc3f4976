/*
 * Wraps a PermissionHelper for WRITE_EXTERNAL_STORAGE. Each request builds a fresh helper with the
 * caller's grant listener and a denial listener that shows a toast with the given message, then
 * attempts the request. Later permission results are forwarded to the most recent helper.
 */
package com.ralvevex.app397.util.picker;

import android.Manifest;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.ralvevex.app397.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app397.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app397.util.permission.PermissionHelper;

class WriteStoragePermissionHelper {

    private PermissionHelper mPermissionHelper;

    void requestExternalStoragePermission(Fragment fragment, OnPermissionGrantedListener onPermissionGrantedListener, @StringRes int deniedPermissionMessageId) {
        OnPermissionDeniedListener onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(fragment.getContext(), deniedPermissionMessageId);
        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(fragment);
    }

    /**
     * Results that arrive before any request has been made are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

}
