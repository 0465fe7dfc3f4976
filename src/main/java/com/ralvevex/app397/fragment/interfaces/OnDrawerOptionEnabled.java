/*
 * Lets a screen report whether the navigation drawer is enabled.
 */
package com.ralvevex.app397.fragment.interfaces;

public interface OnDrawerOptionEnabled {
    boolean isDrawerEnabled();
}
