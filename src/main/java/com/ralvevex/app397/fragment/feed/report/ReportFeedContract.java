/*
 * Declares the report screen's contract. The view receives a success or an error callback for a
 * report, and the presenter exposes a single reportFeed action. The view also says whether the
 * drawer is enabled.
 */
package com.ralvevex.app397.fragment.feed.report;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app397.model.feed.ReportModel;

interface ReportFeedContract {

    interface View extends OnDrawerOptionEnabled {
        void onReportFeedSuccess();

        void onReportFeedError(RetrofitException exception, @StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void reportFeed(ReportModel reportModel);
    }
}
