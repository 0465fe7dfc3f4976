/*
 * Submits the collected feedback answers through the RequestManager taken from the MenuController
 * and reports the result to the dialog: success calls onSendFeedbackSuccess, and a failure calls
 * showErrorToast with the resource id and the message.
 */
package com.ralvevex.app397.fragment.questions;

import android.support.annotation.StringRes;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.component.network.RequestManager;
import com.ralvevex.app397.component.network.ResponseSubscriber;
import com.ralvevex.app397.component.network.RetrofitException;
import com.ralvevex.app397.model.feedback.AnswerModel;

import okhttp3.ResponseBody;

class QuestionsPresenter extends QuestionsContract.Presenter {

    private static final String TAG = QuestionsPresenter.class.getSimpleName();

    private final QuestionsContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Takes the concrete dialog fragment but keeps it only as the contract's View.
     */
    QuestionsPresenter(QuestionsDialogFragment view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void sendFeedback(AnswerModel answerModel) {
        // The response body is ignored, since only success or failure matters to the view; the
        // subscription is handed to addSubscription.
        addSubscription(mRequestManager.sendAnswers(answerModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onSendFeedbackSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorStringResId, String
                    errorMessage) {
                mView.showErrorToast(errorStringResId, errorMessage);
            }
        }));
    }
}
