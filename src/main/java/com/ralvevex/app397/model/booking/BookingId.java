/*
 * Wraps a single booking id. Gson writes it under the capitalized key "BookingId", and a setter
 * allows it to be changed after construction.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {

    @SerializedName(value = "BookingId")
    private int mBookingId;

    public BookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public void setBookingId(int id) {
        mBookingId = id;
    }

    public int bookingId() {
        return mBookingId;
    }
}
