/*
 * Single callback a login screen fires when sign-in finishes.
 */
package com.ralvevex.app397.fragment.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();
}
