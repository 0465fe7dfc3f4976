/*
 * Pairs an hour offset with a list of daily schedules. It can be built directly or filled by Gson,
 * which can leave the list null even though the getter is marked non-null.
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopSchedule {

    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    public ShopSchedule(int timeOffsetInHours, @NonNull List<DailySchedule> dailySchedules) {
        mTimeOffsetInHours = timeOffsetInHours;
        mDailySchedules = dailySchedules;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    @NonNull
    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    /**
     * Returns false for both a null list and an empty one, so callers should check this before
     * using dailySchedules().
     */
    public boolean isValid() {
        return mDailySchedules != null && !mDailySchedules.isEmpty();
    }

}
