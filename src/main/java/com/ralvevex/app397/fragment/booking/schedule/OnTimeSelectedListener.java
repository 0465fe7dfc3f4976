/*
 * Carries a chosen booking time and group duration; each fragment shown forwards both values to
 * its parent.
 */
package com.ralvevex.app397.fragment.booking.schedule;

public interface OnTimeSelectedListener {
    void onTimeSelected(long bookingTime, int groupDuration);
}
