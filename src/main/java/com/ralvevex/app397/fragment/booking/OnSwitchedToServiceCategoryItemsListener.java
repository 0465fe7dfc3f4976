/*
 * Reports a switch to showing the items of the given service category.
 */
package com.ralvevex.app397.fragment.booking;

import com.ralvevex.app397.model.booking.BookingCategoryModel;

public interface OnSwitchedToServiceCategoryItemsListener {
    void onSwitchedToServiceCategoryItems(BookingCategoryModel bookingCategoryModel);
}
