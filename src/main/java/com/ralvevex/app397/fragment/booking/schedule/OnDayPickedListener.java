/*
 * Hands over a picked day; CalendarFragment responds by switching to the hour picker with that
 * date.
 */
package com.ralvevex.app397.fragment.booking.schedule;

import com.ralvevex.app397.model.booking.BookingDateModel;

public interface OnDayPickedListener {
    void onDayPicked(BookingDateModel bookingDate);
}
