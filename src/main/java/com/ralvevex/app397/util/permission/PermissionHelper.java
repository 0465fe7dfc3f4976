/*
 * Wraps one runtime-permission request for a fixed set of permissions and reports the outcome
 * through a granted or a denied listener. attemptRequestPermissions checks every permission first:
 * if all are held, the granted listener runs at once; otherwise the fragment or activity is asked
 * to prompt. The host must then forward its permission result to onRequestPermissionsResult, which
 * checks the request code and picks a listener. Instances keep no state beyond the constructor
 * arguments.
 */
package com.ralvevex.app397.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app397.util.toast.ShowToastHelper;
import com.ralvevex.app397.util.toast.ToastType;

public class PermissionHelper {

    /**
     * Shared by every instance, so a helper reacts to any result carrying this code, whichever
     * helper issued the request.
     */
    private static final int REQUEST_CODE = 1000;

    private final String[] mPermissions;
    private final OnPermissionGrantedListener mOnPermissionGrantedListener;
    private final OnPermissionDeniedListener mOnPermissionDeniedListener;

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds a denied listener that shows the given string resource as an error toast.
     */
    public static OnPermissionDeniedListener createToastOnDeniedListener(final Context context, final int stringRes) {
        return new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                ShowToastHelper.show(context, stringRes, ToastType.ERROR);
            }
        };
    }

    public PermissionHelper(@NonNull String permission, OnPermissionGrantedListener onPermissionGrantedListener,
                            OnPermissionDeniedListener onPermissionDeniedListener) {
        // Wraps the single permission in a one-element array.
        this(new String[] { permission }, onPermissionGrantedListener, onPermissionDeniedListener);
    }

    public PermissionHelper(@NonNull String[] permissions, OnPermissionGrantedListener onPermissionGrantedListener,
                            OnPermissionDeniedListener onPermissionDeniedListener) {
        mPermissions = permissions;
        mOnPermissionGrantedListener = onPermissionGrantedListener;
        mOnPermissionDeniedListener = onPermissionDeniedListener;
    }

    // Designed for use in fragments and dialogs
    public void attemptRequestPermissions(Fragment fragment) {
        if (!arePermissionsGranted(fragment.getContext())) {
            // Fragment.requestPermissions delivers the result to the fragment's own
            // onRequestPermissionsResult, which has to forward it here.
            fragment.requestPermissions(mPermissions, REQUEST_CODE);
        } else {
            // When every permission is already held, no prompt appears and the granted listener
            // runs synchronously.
            mOnPermissionGrantedListener.onPermissionGranted();
        }
    }

    // Designed for use in activities
    public void attemptRequestPermissions(Activity activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE);
        } else {
            mOnPermissionGrantedListener.onPermissionGranted();
        }
    }

    private boolean arePermissionsGranted(Context context) {
        for (String permission : mPermissions) {
            // Stops at the first missing permission; an empty permission array counts as all
            // granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Sets as the delegate to OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        // A result with any other code is ignored, and neither listener is called.
        if (requestCode == REQUEST_CODE) {
            // Starts false for an empty array, which the system sends when the request is
            // interrupted, so that case is reported as a denial.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                mOnPermissionGrantedListener.onPermissionGranted();
            } else {
                mOnPermissionDeniedListener.onPermissionDenied();
            }
        }
    }
}
