/*
 * Defines the hour picker's two roles: the view receives the free-hours result or an error and, as
 * an OnTimeSelectedListener, a chosen time, while the presenter starts the free-hours request.
 */
package com.ralvevex.app397.fragment.booking.schedule.hourpicker;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app397.model.booking.BookingDayHour;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;

import java.util.List;

interface HourPickerContract {
    interface View extends OnTimeSelectedListener {
        void onRequestFreeHoursSuccess(List<BookingDayHour> hours);
        void onRequestFreeHoursError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * The date is in epoch milliseconds; HourPickerFragment passes the getTimeInMillis value
         * of the chosen day's Calendar.
         */
        abstract void requestFreeHours(BookingStaffModel staff, List<BookingServiceModel> pickedServices, long pickedDateInMills);
    }
}
