/*
 * Fetches every business with its locations through RequestManager, taken from the MenuController
 * at construction. It hands the list or the error to the map view.
 */
package com.ralvevex.app397.fragment.about.allbusinessesmap;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.about.AppDetailsOnMapModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

class AllBusinessesMapPresenter extends AllBusinessesMapContract.Presenter {

    private static final String TAG = AllBusinessesMapPresenter.class.getSimpleName();

    private final AllBusinessesMapContract.View mView;

    private final RequestManager mRequestManager;

    AllBusinessesMapPresenter(AllBusinessesMapContract.View view, MenuController menuController) {
        mView = view;

        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestGetAllBusinessesLocation() {
        // The subscription is registered through the base presenter's addSubscription. In
        // AllBusinessesMapFragment the success callback stores the list and then starts the map.
        addSubscription(
                mRequestManager.getAllBusinessesLocation(new ResponseSubscriber<List<AppDetailsOnMapModel>>() {
                    @Override
                    public void onSuccess(List<AppDetailsOnMapModel> response) {
                        Logger.v(TAG, "requestGetAllBusinessesLocation, onSuccess");

                        mView.onRequestAllBusinessesLocationSuccess(response);
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG, "requestGetAllBusinessesLocation, onError");

                        mView.onRequestAllBusinessesLocationError(errorId, errorMsg);
                    }
                })
        );
    }
}
