/*
 * Callback for a tap on the service tab of the booking flow.
 */
package com.ralvevex.app397.fragment.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
