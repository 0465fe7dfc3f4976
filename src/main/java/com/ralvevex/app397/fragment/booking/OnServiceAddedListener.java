/*
 * Reports that a service was added, together with its parent category and the ServiceItemAdapter
 * add-service button involved.
 */
package com.ralvevex.app397.fragment.booking;

import com.ralvevex.app397.model.booking.BookingCategoryModel;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.recycler.adapter.booking.ServiceItemAdapter;

public interface OnServiceAddedListener {
    void onServiceAdded(BookingServiceModel model, BookingCategoryModel parent, ServiceItemAdapter.AddServiceButton button);
}
