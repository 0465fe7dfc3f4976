/*
 * Package-private callback with a single method for an animation's end.
 */
package com.ralvevex.app397.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
