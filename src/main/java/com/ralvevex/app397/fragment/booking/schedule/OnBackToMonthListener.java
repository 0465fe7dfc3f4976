/*
 * Callback with no arguments; CalendarFragment implements it by showing the month pager again.
 */
package com.ralvevex.app397.fragment.booking.schedule;

public interface OnBackToMonthListener {
    void onBackToMonth();
}
