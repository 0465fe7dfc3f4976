/*
 * Declares the two halves of a paged month calendar for booking: a presenter that asks for one
 * month's availability and a view that builds each page and takes the result or the error. Each
 * page's inflated root view goes into the request and comes back in the callback, so the answer
 * fills the page that asked.
 */
package com.ralvevex.app397.fragment.booking.schedule.monthpager;

import com.ralvevex.app397.adapter.InfiniteViewFactory;
import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.booking.BookingMonthDay;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.recycler.adapter.booking.DayAdapter;

import java.util.Calendar;
import java.util.List;

interface MonthPagerContract {
    abstract class Presenter extends BasePresenter {
        /**
         * Takes the chosen staff, the chosen services and the first moment of the month to fetch.
         */
        abstract void requestCalendar(android.view.View rootView, BookingStaffModel staff,
                                      List<BookingServiceModel> services,
                                      Calendar currentMonth);
    }

    interface View extends InfiniteViewFactory, DayAdapter.OnDateModelClickedListener {
        void onRequestCalendarSuccess(android.view.View rootView, Calendar currentMonth,
                                      List<BookingMonthDay> calendar);

        void onRequestCalendarError(android.view.View rootView, Integer errCode, String errMsg);
    }
}
