/*
 * In-memory summary of a chosen booking: the staff member, the services, start and end times, and
 * the price. Each setter returns this so that calls can be chained, as in new
 * BookingReceipt().setStaff(s).setPrice(p). Nothing is checked or derived here, so every value is
 * whatever the caller set.
 */
package com.ralvevex.app397.model.booking;

import java.util.List;

public class BookingReceipt {

    private BookingStaffModel mStaff;
    private List<BookingServiceModel> mServices;
    private long mStartTime;
    private long mEndTime;
    private double mPrice;

    public BookingReceipt() {
    }

    public BookingReceipt setStaff(BookingStaffModel staff) {
        mStaff = staff;
        return this;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    public BookingReceipt setServices(List<BookingServiceModel> services) {
        // The list is kept as passed, not copied, so later changes made by the caller show
        // through.
        mServices = services;
        return this;
    }

    public List<BookingServiceModel> services() {
        return mServices;
    }

    public BookingReceipt setStartTime(long startTime) {
        mStartTime = startTime;
        return this;
    }

    public long startTime() {
        return mStartTime;
    }

    public BookingReceipt setEndTime(long endTime) {
        mEndTime = endTime;
        return this;
    }

    public long endTime() {
        return mEndTime;
    }

    public BookingReceipt setPrice(double price) {
        mPrice = price;
        return this;
    }

    public double price() {
        return mPrice;
    }
}
