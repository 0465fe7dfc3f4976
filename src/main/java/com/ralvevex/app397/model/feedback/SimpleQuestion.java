/*
 * Question with only an id and a text, read by Gson from "simpleQuestionId" and "text"; it offers
 * no answer options.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

public class SimpleQuestion extends BaseQuestion {

    @SerializedName("simpleQuestionId")
    private int simpleQuestionId;

    @SerializedName("text")
    private String text;

    public int getSimpleQuestionId() {
        return simpleQuestionId;
    }

    public String getText() {
        return text;
    }
}
