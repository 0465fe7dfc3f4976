/*
 * Callback for a tap on the staff tab of the booking flow.
 */
package com.ralvevex.app397.fragment.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
