/*
 * Carries a list of QuestionAnswerBody entries that Gson writes under the JSON key "data"; the
 * setter stores the given list reference as is.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerModel {

    @SerializedName("data")
    List<QuestionAnswerBody> mQuestionAnswerBodies;

    public void setQuestionAnswerBodies(List<QuestionAnswerBody> answerBodies) {
        this.mQuestionAnswerBodies = answerBodies;
    }
}
