/*
 * Sends one page's month calendar request through the activity's RequestManager and routes the
 * outcome back to the view. The RequestManager is fetched once, at construction, from the
 * MenuController. Each request's subscription is handed to addSubscription on the base presenter.
 */
package com.ralvevex.app397.fragment.booking.schedule.monthpager;

import android.view.View;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.booking.BookingMonthDay;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.util.Logger;

import java.util.Calendar;
import java.util.List;

class MonthPagerPresenter extends MonthPagerContract.Presenter {

    private static final String TAG = MonthPagerPresenter.class.getSimpleName();

    private final MonthPagerContract.View mView;
    private final RequestManager mRequestManager;

    MonthPagerPresenter(MonthPagerContract.View view, MenuController
            menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestCalendar(final View rootView, final BookingStaffModel staff,
                                List<BookingServiceModel> services,
                                final Calendar currentMonth) {
        Logger.v(TAG, "requestCalendar");
        addSubscription(mRequestManager.getCalendar(staff, services, currentMonth.getTimeInMillis(),
                new ResponseSubscriber<List<BookingMonthDay>>() {
            @Override
            public void onSuccess(List<BookingMonthDay> calendar) {
                Logger.v(TAG, "getCalendar, onSuccess");
                mView.onRequestCalendarSuccess(rootView, currentMonth, calendar);
            }

            @Override
            public void onError(RetrofitException e, Integer errCode, String errMsg) {
                Logger.v(TAG, "getCalendar, onError");
                mView.onRequestCalendarError(rootView, errCode, errMsg);
            }
        }));
    }
}
