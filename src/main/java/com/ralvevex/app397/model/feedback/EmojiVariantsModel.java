/*
 * One selectable emoji of an EmojiQuestion: an integer variant paired with the image URL that Gson
 * reads from the "emojiUrl" key, not from "url".
 */
package com.ralvevex.app397.model.feedback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmojiVariantsModel implements Serializable {

    @SerializedName("variant")
    private int variant;

    @SerializedName("emojiUrl")
    private String url;

    public int getVariant() {
        return variant;
    }

    public String getUrl() {
        return url;
    }
}
