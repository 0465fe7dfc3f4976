/*
 * Gson-mapped weekly schedule entry for a group service, pairing an appointment time period with a
 * day-of-week number.
 */
package com.ralvevex.app397.model.booking;

import com.ralvevex.app397.model.about.TimePeriod;
import com.google.gson.annotations.SerializedName;

public class BookingGroupServiceSchedule {

    /**
     * These fields are package-private, so other classes in this package can read or set them
     * without the getters.
     */
    @SerializedName("appointmentTime") TimePeriod mAppointmentTime;
    @SerializedName("dayOfWeek") int mDayOfWeek;

    public BookingGroupServiceSchedule() {
    }

    public TimePeriod appointmentTime() {
        return mAppointmentTime;
    }

    public int dayOfWeek() {
        return mDayOfWeek;
    }

    @Override
    public String toString() {
        return BookingGroupServiceSchedule.class.getSimpleName() + ", appointmentTime<" + mAppointmentTime + ">, dayOfWeek<" + mDayOfWeek + ">";
    }
}
