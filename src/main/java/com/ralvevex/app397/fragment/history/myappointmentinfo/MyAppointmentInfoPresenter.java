/*
 * Sends the decline request for a booking through the activity's RequestManager and reports the
 * outcome back to the view. The subscription is handed to the base presenter via addSubscription,
 * and the subscriber's success or error callback calls the matching view method.
 */
package com.ralvevex.app397.fragment.history.myappointmentinfo;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.booking.BookingId;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class MyAppointmentInfoPresenter extends MyAppointmentInfoContract.Presenter {

    private static final String TAG = MyAppointmentInfoPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final MyAppointmentInfoContract.View mView;

    MyAppointmentInfoPresenter(MyAppointmentInfoContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is taken once here, so the controller must already be attached.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestDeclineBooking(BookingId id) {
        Logger.v(TAG, "requestDeclineBooking " + id);
        addSubscription(mRequestManager.declineBooking(id, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                mView.onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMessage) {
                Logger.v(TAG, "declineBooking, onError");
                // errorId and errorMessage are forwarded unchanged; the view decides how to show
                // them and re-enables its button.
                mView.showErrorToast(errorId, errorMessage);
            }
        }));
    }
}
