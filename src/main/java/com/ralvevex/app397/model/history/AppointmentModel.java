/*
 * Describes one appointment from history, with its staff member, list of services and currency,
 * all filled by Gson from JSON. Status holds the integer codes stored in mStatus, and
 * isAbleToDelete is derived from them. Permission to cancel comes straight from the server flag.
 * Setters let callers patch the comment, staff, services and times in place, and
 * setStatusCancelled switches the local status without touching that flag.
 */
package com.ralvevex.app397.model.history;

import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppointmentModel implements Serializable {

    /**
     * Integer codes compared with mStatus. Any other value counts as neither deletable nor
     * cancelled.
     */
    public interface Status {
        public static final int BOOKED = 0;
        public static final int CANCELED = 1;
        public static final int COMPLETED = 2;
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("comment")
    private String mComment;

    @SerializedName("isAbleToCancel")
    boolean mIsAbleToCancel;

    @SerializedName("staff")
    private BookingStaffModel mStaff;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("services")
    private List<AppointmentService> mServices;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("endTime")
    private long mEndTime;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("price")
    private double mPrice;

    public int id() {
        return mId;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public boolean isAbleToCancel() {
        return mIsAbleToCancel;
    }

    /**
     * Derived from the status alone: 1 (CANCELED) or 2 (COMPLETED) gives true, while 0 (BOOKED) or
     * any unknown code gives false.
     */
    public boolean isAbleToDelete() {
        return mStatus == Status.CANCELED || mStatus == Status.COMPLETED;
    }

    public void setStaff(BookingStaffModel staff) {
        mStaff = staff;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    public int status() {
        return mStatus;
    }

    /**
     * Changes only the local status. mIsAbleToCancel keeps its server value, so isAbleToCancel may
     * still return true afterwards.
     */
    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }

    public void setServices(List<AppointmentService> services) {
        mServices = services;
    }

    public List<AppointmentService> services() {
        return mServices;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long startTime() {
        return mStartTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long endTime() {
        return mEndTime;
    }

    /**
     * Returns an empty string when the JSON had no currency object. A currency that is present but
     * has no symbol still yields null.
     */
    public String currencySymbol() {
        return mCurrency == null ? "" : mCurrency.symbol();
    }

    public double price() {
        return mPrice;
    }

    @Override
    public String toString() {
        return AppointmentModel.class.getSimpleName() + ", id<" + mId + ">, staff<" + mStaff + ">, status<" + mStatus +
                ">, startTime<" + mStartTime + ">, endTime<" + mEndTime + ">";
    }
}
