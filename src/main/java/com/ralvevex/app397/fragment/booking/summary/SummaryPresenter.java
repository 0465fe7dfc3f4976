/*
 * Runs the summary screen's two network calls through the RequestManager from MenuController. Each
 * call's subscription is handed to addSubscription from BasePresenter. Results are forwarded
 * unchanged to the view: success calls the view's success method, and errors pass on the error
 * code and message.
 */
package com.ralvevex.app397.fragment.booking.summary;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.feedback.FeedbackModel;
import com.ralvevex.app397.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Holds no state beyond the view and the request manager, so each call forwards to the view
 * whatever subscription is active.
 */
class SummaryPresenter extends SummaryContract.Presenter {
    private static final String TAG = SummaryPresenter.class.getSimpleName();
    private final RequestManager mRequestManager;
    private final SummaryContract.View mView;

    SummaryPresenter(SummaryContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestFeedbackQuestions(int typeOfShow) {
        // typeOfShow is passed straight to the request; the fragment then sorts the returned
        // models by their own type.
        addSubscription(mRequestManager.getQuestions(typeOfShow, new ResponseSubscriber<List<FeedbackModel>>() {
            @Override
            public void onSuccess(List<FeedbackModel> response) {
                mView.onRequestFeedbackQuestionsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorCode, String errorMsg) {
                mView.onRequestFeedbackQuestionsError(errorCode, errorMsg);
            }
        }));
    }

    @Override
    public void requestMakeBook(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, String comment) {
        Logger.v(TAG, "requestMakeBook");
        // The response body is not read; success alone moves the fragment to its completion path.
        addSubscription(mRequestManager.makeBook(staff, services, dateTime, comment, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "makeBook, onSuccess");
                mView.onRequestMakeBookSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @Nullable Integer errorCode, @Nullable String errorMsg) {
                Logger.v(TAG, "makeBook, onError");
                mView.onRequestMakeBookError(errorCode, errorMsg);
            }
        }));
    }
}
