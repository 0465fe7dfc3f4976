/*
 * Defines the two sides of the booking summary screen. The presenter sends a feedback-questions
 * request and a booking request. It reports each outcome through the view's matching success or
 * error callback. On error, the response code and error body may each be null.
 */
package com.ralvevex.app397.fragment.booking.summary;

import android.support.annotation.Nullable;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.booking.BookingServiceModel;
import com.ralvevex.app397.model.booking.BookingStaffModel;
import com.ralvevex.app397.model.feedback.FeedbackModel;

import java.util.List;

interface SummaryContract {
    interface View {
        void onRequestFeedbackQuestionsSuccess(List<FeedbackModel> feedbackResponse);

        void onRequestFeedbackQuestionsError(@Nullable Integer responseCode, @Nullable String errorBody);

        void onRequestMakeBookSuccess();

        void onRequestMakeBookError(@Nullable Integer responseCode, @Nullable String errorBody);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestFeedbackQuestions(int typeOfShow);

        /**
         * dateTime is the booking start in milliseconds and comment is free text; the fragment
         * passes its trimmed comment input here.
         */
        abstract void requestMakeBook(BookingStaffModel staff, List<BookingServiceModel> services, long dateTime, String comment);
    }
}
