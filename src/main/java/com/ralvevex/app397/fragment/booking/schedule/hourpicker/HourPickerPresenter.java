/*
 * Loads the free booking hours for a staff member, a set of services and a day through the
 * activity's RequestManager and reports the outcome to its view. Each request's subscription is
 * handed to the base presenter's addSubscription. On success the view gets the hour list, and on
 * failure it gets the error id and message, each through the matching callback.
 */
package com.ralvevex.app397.fragment.booking.schedule.hourpicker;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.booking.BookingDayHour;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class HourPickerPresenter extends HourPickerContract.Presenter {

    private static final String TAG = HourPickerPresenter.class.getSimpleName();

    private final HourPickerContract.View mView;
    private final RequestManager mRequestManager;

    HourPickerPresenter(HourPickerContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is read once here and reused for every request.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestFreeHours(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime) {
        Logger.v(TAG, "requestFreeHours, " + dateTime);
        
        // Each call starts a new request with its own subscriber.
        addSubscription(mRequestManager.getFreeHours(staff, services, dateTime, new ResponseSubscriber<List<BookingDayHour>>() {
            @Override
            public void onSuccess(List<BookingDayHour> hours) {
                Logger.v(TAG, "getFreeHours, onSuccess");
                mView.onRequestFreeHoursSuccess(hours);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFreeHours, onError");
                mView.onRequestFreeHoursError(errorId, errorMsg);
            }
        }));
    }

}
