/*
 * Shows the feedback questions as a dialog fragment, registered under that fragment's TAG in the
 * given fragment manager.
 */
package com.ralvevex.app397.util;

import android.support.v4.app.FragmentManager;

import com.ralvevex.app397.fragment.questions.QuestionsDialogFragment;
import com.ralvevex.app397.model.feedback.FeedbackModel;

public class ShowFeedbackPopupHelper {

    public static void showFeedbackPopup(FragmentManager fragmentManager, FeedbackModel mFeedbackQuestions) {
        QuestionsDialogFragment fragment = QuestionsDialogFragment.newInstance(mFeedbackQuestions);
        fragment.show(fragmentManager, QuestionsDialogFragment.TAG);
    }

}
