/*
 * Asks a booking step whether moving to the next step is allowed.
 */
package com.ralvevex.app397.fragment.booking;

public interface OnNextTabEnabledListener {
    boolean onNextTabEnabled();
}
