/*
 * Gson-mapped day of a month with its dateTime and whether it is free.
 */
package com.ralvevex.app397.model.booking;

import com.ralvevex.app397.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay {

    @SerializedName("dateTime")
    private long mDateTime;

    @SerializedName("isFree")
    private boolean mIsFree;

    public BookingMonthDay() {
    }

    public long dateTime() {
        return mDateTime;
    }

    public boolean isFree() {
        return mIsFree;
    }

    @Override
    public String toString() {
        // mDateTime is read as epoch milliseconds in the configured GMT zone, then printed as day,
        // full month name and year in the default locale.
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(mDateTime);
        String date = String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", calendar);
        return BookingMonthDay.class.getSimpleName() + ", date<" + date + ">, isFree<" + mIsFree + ">";
    }
}
