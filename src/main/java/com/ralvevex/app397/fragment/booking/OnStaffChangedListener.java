/*
 * Reports a newly picked staff member, given as a BookingStaffModel.
 */
package com.ralvevex.app397.fragment.booking;

import com.ralvevex.app397.model.booking.BookingStaffModel;

public interface OnStaffChangedListener {
    void onStaffChanged(BookingStaffModel staffModel);
}
