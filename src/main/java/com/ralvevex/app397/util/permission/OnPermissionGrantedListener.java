/*
 * Callback PermissionHelper runs when every requested permission is held or granted.
 */
package com.ralvevex.app397.util.permission;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
