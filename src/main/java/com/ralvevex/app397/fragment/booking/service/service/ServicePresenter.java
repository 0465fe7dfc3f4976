/*
 * Loads the services offered by one staff member and passes the result to the service view.
 * requestServices asks the request manager, taken from the menu controller, for that staff's
 * services and registers the returned subscription with the base presenter through
 * addSubscription. A subscriber built for each request forwards either the model or the error code
 * and message to the view.
 */
package com.ralvevex.app397.fragment.booking.service.service;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.booking.BookingServicesModel;
import com.ralvevex.app397.util.Logger;

class ServicePresenter extends ServiceContract.Presenter {

    private final static String TAG = ServicePresenter.class.getSimpleName();

    private final ServiceContract.View mView;
    private final RequestManager mRequestManager;

    ServicePresenter(ServiceContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void requestServices(int staffId) {
        // Each call adds a new subscription, so repeated calls for the same staffId are not merged
        // here.
        Logger.v(TAG, "requestServices, " + staffId);
        addSubscription(mRequestManager.getStaffServices(staffId, createRequestServicesSubscriber()));
    }

    private ResponseSubscriber<BookingServicesModel> createRequestServicesSubscriber() {
        return new ResponseSubscriber<BookingServicesModel>() {
            @Override
            public void onSuccess(BookingServicesModel response) {
                Logger.v(TAG, "getStaffServices, onSuccess, " + response);
                mView.onRequestServicesSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String errorMessage) {
                Logger.v(TAG, "getStaffServices, onError");
                mView.onRequestServicesError(errorCode, errorMessage);
            }
        };
    }
}
