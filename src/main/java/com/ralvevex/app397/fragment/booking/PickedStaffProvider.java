/*
 * Supplies the picked staff model; both fragments shown pass the call to their parent.
 */
package com.ralvevex.app397.fragment.booking;

import com.ralvevex.app397.model.booking.BookingStaffModel;

public interface PickedStaffProvider {
    BookingStaffModel pickedStaff();
}
