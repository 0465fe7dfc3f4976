/*
 * Connects the about-us view to the network layer. requestAppDetails asks RequestManager for one
 * app's details and forwards either the result or the error id and message to the view.
 * setAppSharedTrue records a share in the marketing popup config. Both collaborators are taken
 * from the MenuController once, in the constructor.
 */
package com.ralvevex.app397.fragment.about.aboutus;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.component.stat.MarketingPopupConfig;
import com.ralvevex.app397.model.about.AppDetailsModel;
import com.ralvevex.app397.util.Logger;

class AboutUsPresenter extends AboutUsContract.Presenter {

    private static final String TAG = AboutUsPresenter.class.getSimpleName();

    private final AboutUsContract.View mView;

    private final RequestManager mRequestManager;
    private final MarketingPopupConfig mMarketingPopupConfig;

    AboutUsPresenter(AboutUsContract.View view, MenuController menuController) {
        mView = view;

        mRequestManager = menuController.getRequestManager();
        mMarketingPopupConfig = menuController.getMarketingPopupConfig();
    }

    @Override
    public void requestAppDetails(int appId) {
        // The subscription is registered through the base presenter's addSubscription. On error
        // the RetrofitException itself is not passed on; the view gets only errorId and errorMsg.
        addSubscription(mRequestManager.getAppDetails(appId, new ResponseSubscriber<AppDetailsModel>() {
            @Override
            public void onSuccess(AppDetailsModel response) {
                Logger.v(TAG, "getAppDetails, onSuccess");
                mView.onRequestAppDetailsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAppDetails, onError");
                mView.onRequestAppDetailsError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void setAppSharedTrue() {
        mMarketingPopupConfig.setIsSharedTrue();
    }
}
