/*
 * Declares a single no-argument callback, update, for notifying listeners.
 */
package com.ralvevex.app397.recycler;

public interface OnUpdateListener {
    void update();
}
