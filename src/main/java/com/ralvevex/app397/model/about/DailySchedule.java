/*
 * Gson model for one day of a schedule: an int day of week, two flags, and optional work and lunch
 * periods. It has no setters, and the periods are null when their keys are absent.
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class DailySchedule {

    @SerializedName("dayOfWeek")
    private int mDayOfWeek;
    /**
     * The day-off and lunch-off flags are separate from the periods, so a day can be marked off
     * while a work period is still present; nothing here reconciles the two.
     */
    @SerializedName("isDayOff")
    private boolean mIsDayOff;
    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;
    @SerializedName("workTime")
    private TimePeriod mWorkTime;
    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    @Nullable
    public TimePeriod workTime() {
        return mWorkTime;
    }

    @Nullable
    public TimePeriod lunchTime() {
        return mLunchTime;
    }

    /**
     * Lists only the day of week and the two periods; the two flags are left out, and a missing
     * period prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder dailyScheduleBuilder = new StringBuilder();
        dailyScheduleBuilder.append(DailySchedule.class.getSimpleName());
        dailyScheduleBuilder.append(", dayOfWeek<").append(mDayOfWeek).append(">");
        dailyScheduleBuilder.append(", workTime<").append(mWorkTime).append(">");
        dailyScheduleBuilder.append(", lunchTime<").append(mLunchTime).append(">");
        return dailyScheduleBuilder.toString();
    }

}
