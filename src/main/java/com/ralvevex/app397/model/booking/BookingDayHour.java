/*
 * Holds one Gson-mapped slot made of a dateTime value and an integer duration, both read-only. The
 * no-arg constructor leaves both at zero until they are filled from JSON.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("duration")
    private int mDuration;

    public BookingDayHour() {
    }

    public long dateTime() {
        return mDateTime;
    }

    public int duration() {
        return mDuration;
    }
}
