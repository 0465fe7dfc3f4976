/*
 * Records a booking day type per Calendar: putBooked marks SELECTED_DAY, put marks a GMT timestamp
 * ORDINARY or BUSY_DAY, and getType returns the type or null.
 */
package com.ralvevex.app397.model.tool;

import com.ralvevex.app397.Configuration;
import com.ralvevex.app397.model.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BookingCalendarFilter {

    /**
     * Keys compare by Calendar.equals, so a lookup needs the identical instant and time zone.
     */
    private final Map<Calendar, Integer> mFilter = new HashMap<>();

    public void putBooked(Calendar calendar) {
        mFilter.put(calendar, BookingDateType.SELECTED_DAY);
    }

    public void put(long date, boolean isAvailable) {
        mFilter.put(calendar(date), isAvailable ? BookingDateType.ORDINARY : BookingDateType.BUSY_DAY);
    }

    private Calendar calendar(long time) {
        Calendar c = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        c.setTimeInMillis(time);
        return c;
    }

    public Integer getType(Calendar date) {
        return mFilter.get(date);
    }
}
