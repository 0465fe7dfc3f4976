/*
 * One service line inside an appointment, read from JSON by Gson. It exposes the group flag, the
 * title, the duration, and the planned and actual head counts through read-only accessors.
 */
package com.ralvevex.app397.model.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentService implements Serializable {

    private static final long serialVersionUID = -6695129783643177454L;

    @SerializedName("isGroup")
    boolean mIsGroup;

    @SerializedName("name")
    String mTitle;

    @SerializedName("duration")
    int mDuration;

    @SerializedName("numberOfPeople")
    int mNumberOfPeople;

    @SerializedName("actualNumberOfPeople")
    int mActualNumberOfPeople;

    @SerializedName("waitingTime")
    int mWaitingTime;

    public boolean isGroup() {
        return mIsGroup;
    }

    public String title() {
        return mTitle;
    }

    public int duration() {
        return mDuration;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int actualNumberOfPeople() {
        return mActualNumberOfPeople;
    }
}
