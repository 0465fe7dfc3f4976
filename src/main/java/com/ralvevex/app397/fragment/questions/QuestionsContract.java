/*
 * Declares the feedback-questions pairing: the presenter sends an AnswerModel, and the view either
 * learns of success or gets an error resource id and message to show as a toast.
 */
package com.ralvevex.app397.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app397.base.fragment.BasePresenter;
import com.ralvevex.app397.model.feedback.AnswerModel;

interface QuestionsContract {

    interface View {
        void onSendFeedbackSuccess();
        void showErrorToast(@StringRes Integer errorStringResId, String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void sendFeedback(AnswerModel answers);
    }
}
