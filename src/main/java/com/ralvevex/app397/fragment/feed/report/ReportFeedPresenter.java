/*
 * Sends a report for one feed post and forwards the outcome to the report view. The request's
 * subscriber is registered through addSubscription, so the base presenter holds it, and each
 * callback maps straight onto one view method.
 */
package com.ralvevex.app397.fragment.feed.report;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feed.ReportModel;
import com.ralvevex.app397.util.Logger;

import okhttp3.ResponseBody;

class ReportFeedPresenter extends ReportFeedContract.Presenter {
    private static final String TAG = ReportFeedPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final ReportFeedContract.View mView;

    /**
     * Only the request manager is taken from the controller, because reporting needs nothing else.
     */
    ReportFeedPresenter(ReportFeedContract.View view, MenuController menuController) {
        mRequestManager = menuController.getRequestManager();
        mView = view;
    }

    @Override
    public void reportFeed(ReportModel reportModel) {
        // The response body is not read; a successful response alone triggers the view's success
        // path.
        addSubscription(mRequestManager.reportFeed(reportModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "reportFeed, onSuccess");
                mView.onReportFeedSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "reportFeed, onError");
                mView.onReportFeedError(exception, errorId, errorMsg);
            }
        }));
    }
}
