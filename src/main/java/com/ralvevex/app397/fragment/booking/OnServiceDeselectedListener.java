/*
 * Reports that a previously picked service was deselected.
 */
package com.ralvevex.app397.fragment.booking;

import com.ralvevex.app397.model.booking.BookingServiceModel;

public interface OnServiceDeselectedListener {
    void onServiceDeselected(BookingServiceModel serviceModel);
}
