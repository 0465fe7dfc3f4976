package com.ralvevex.app397.model.tool;

import com.ralvevex.app397.Configuration;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookups match only a Calendar equal to the stored key in instant, time zone and calendar
 * settings. Otherwise getType returns null.
 */
public class BookingCalendarFilter {

    private final Map<Calendar, Integer> mFilter = new HashMap<>();

    public void putBooked(Calendar calendar) {
        mFilter.put(calendar, 4);
    }

    /**
     * A later put or putBooked for an equal key replaces the earlier type.
     */
    public void put(long date, boolean isAvailable) {
        mFilter.put(calendar(date), isAvailable ? 1 : 3);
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
