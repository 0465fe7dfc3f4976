/*
 * Defines the appointment-detail screen's two sides: the presenter takes a decline request for a
 * booking id, and the view hears whether it succeeded or failed.
 */
package com.ralvevex.app397.fragment.history.myappointmentinfo;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.booking.BookingId;

interface MyAppointmentInfoContract {
    interface View extends OnDrawerOptionEnabled{
        void onAppointmentDeclined();
        void showErrorToast(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestDeclineBooking(BookingId id);
    }
}
