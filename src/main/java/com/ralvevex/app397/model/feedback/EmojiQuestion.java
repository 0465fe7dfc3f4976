/*
 * Emoji question as Gson reads it from JSON: an id, the question text and a list of
 * EmojiVariantsModel choices, each pairing a variant number with an image URL.
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmojiQuestion extends BaseQuestion {

    @SerializedName("emojiQuestionId")
    private int emojiQuestionId;

    @SerializedName("text")
    private String text;

    @SerializedName("variants")
    private List<EmojiVariantsModel> variants;

    public List<EmojiVariantsModel> getVariants() {
        return variants;
    }

    public int getEmojiQuestionId() {
        return emojiQuestionId;
    }

    public String getText() {
        return text;
    }
}
