/*
 * Loads the bookable staff list and passes the result to the staff view. requestStaffList asks the
 * request manager, taken from the menu controller, for the list and registers the returned
 * subscription with the base presenter through addSubscription. A new subscriber for each request
 * forwards either the list or the error code and message to the view's callbacks.
 */
package com.ralvevex.app397.fragment.booking.staff;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class StaffPresenter extends StaffContract.Presenter {

    private final static String TAG = StaffPresenter.class.getSimpleName();

    private final StaffContract.View mView;
    private final RequestManager mRequestManager;

    StaffPresenter(StaffContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void requestStaffList() {
        Logger.v(TAG, "requestStaffList");
        // Each refresh adds another subscription; overlapping requests each deliver their own
        // result to the view.
        addSubscription(mRequestManager.getStaffList(createGetStaffListSubscriber()));
    }

    private ResponseSubscriber<List<BookingStaffModel>> createGetStaffListSubscriber() {
        return new ResponseSubscriber<List<BookingStaffModel>>() {
            @Override
            public void onSuccess(List<BookingStaffModel> response) {
                Logger.v(TAG, "createGetStaffListSubscriber, onSuccess");
                // The list is passed on as received, and the view handles null and empty cases.
                mView.onRequestStaffListSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, Integer errorCode, String errorMessage) {
                Logger.v(TAG, "createGetStaffListSubscriber, onError");
                mView.onRequestStaffListError(errorCode, errorMessage);
            }
        };
    }
}
