/*
 * Callback PermissionHelper runs when request results are empty or contain any denial.
 */
package com.ralvevex.app397.util.permission;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
