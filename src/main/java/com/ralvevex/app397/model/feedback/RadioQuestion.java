/*
 * Radio question as Gson reads it: an id, the question text and the list of RadioButtonModel
 * options, which stays null when the JSON has no "radioButtons" key.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RadioQuestion extends BaseQuestion {

    @SerializedName("radioQuestionId")
    private int radioQuestionId;

    @SerializedName("text")
    private String text;

    @SerializedName("radioButtons")
    private List<RadioButtonModel> radioButtons = null;

    public int getRadioQuestionId() {
        return radioQuestionId;
    }

    public List<RadioButtonModel> getRadioButtons() {
        return radioButtons;
    }

    public String getText() {
        return text;
    }
}
