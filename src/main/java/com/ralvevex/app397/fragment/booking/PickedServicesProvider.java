/*
 * Supplies the picked services list; both fragments shown pass the call to their parent.
 */
package com.ralvevex.app397.fragment.booking;

import com.ralvevex.app397.model.booking.BookingServiceModel;

import java.util.List;

public interface PickedServicesProvider {
    List<BookingServiceModel> pickedServices();
}
