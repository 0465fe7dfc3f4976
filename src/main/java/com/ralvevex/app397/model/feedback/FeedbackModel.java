/*
 * Feedback form as Gson deserializes it: its id, name, owning application id, active flag and its
 * questions, split into separate typed lists for simple, radio and emoji questions. The integer
 * type and typeOfShow fields hold plain numbers, and the nested Type and TypeOfShow interfaces
 * name the values they are compared with.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedbackModel implements Serializable {

    @SerializedName("feedbackId")
    private int feedbackId;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    @SerializedName("typeOfShow")
    private int typeOfShow;

    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("applicationId")
    private int applicationId;

    /**
     * Each question list starts as null and stays null when the JSON has no matching key, so
     * callers must check the getter's result before iterating.
     */
    @SerializedName("simpleQuestions")
    private List<SimpleQuestion> simpleQuestions = null;

    @SerializedName("radioQuestions")
    private List<RadioQuestion> radioQuestions = null;

    @SerializedName("emojiQuestions")
    private List<EmojiQuestion> emojiQuestions = null;

    public int getFeedbackId() {
        return feedbackId;
    }

    public List<SimpleQuestion> getSimpleQuestions() {
        return simpleQuestions;
    }

    public List<RadioQuestion> getRadioQuestions() {
        return radioQuestions;
    }

    public List<EmojiQuestion> getEmojiQuestions() {
        return emojiQuestions;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTypeOfShow() {
        return typeOfShow;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getApplicationId() {
        return applicationId;
    }

    /**
     * Values for the type field: 0 is BOOKING and 1 is PURCHASE.
     */
    public interface Type {
        int BOOKING = 0;
        int PURCHASE = 1;
    }

    /**
     * Values for the typeOfShow field: 0 is BEFORE and 1 is AFTER.
     */
    public interface TypeOfShow {
        int BEFORE = 0;
        int AFTER = 1;
    }
}
