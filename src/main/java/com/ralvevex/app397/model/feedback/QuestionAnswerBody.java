/*
 * One answer sent back as JSON: the answer text under "value", the id of the question it answers
 * and a client id, all fixed at construction because the class has no setters.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswerBody {

    @SerializedName("value")
    private String mValue;

    @SerializedName("questionId")
    private int mQuestionId;

    @SerializedName("clientId")
    private int mClientId;

    public QuestionAnswerBody(String value, int questionId, int clientId) {
        this.mValue = value;
        this.mQuestionId = questionId;
        this.mClientId = clientId;
    }

    public String getValue() {
        return mValue;
    }

    public int getQuestionId() {
        return mQuestionId;
    }

    public int getClientId() {
        return mClientId;
    }
}
