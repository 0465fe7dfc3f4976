/*
 * Callback for a tap on the schedule tab of the booking flow.
 */
package com.ralvevex.app397.fragment.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
