/*
 * Holds a start and an end as longs, filled only from JSON. Only toString converts them, by
 * passing them to TimeUtils.formatFullDate, and no ordering between start and end is enforced.
 */
package com.ralvevex.app397.model.about;

import com.ralvevex.app397.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }

    @Override
    public String toString() {
        StringBuilder timePeriodBuilder = new StringBuilder();
        timePeriodBuilder.append(TimePeriod.class.getSimpleName());
        timePeriodBuilder.append(", start<").append(TimeUtils.formatFullDate(mStart)).append(">");
        timePeriodBuilder.append(", end<").append(TimeUtils.formatFullDate(mEnd)).append(">");
        return timePeriodBuilder.toString();
    }

}
