/*
 * Supplies a picked group duration as an int; ScheduleFragment returns its last stored value.
 */
package com.ralvevex.app397.fragment.booking;

public interface PickedGroupDurationProvider {
    int pickedGroupDuration();
}
