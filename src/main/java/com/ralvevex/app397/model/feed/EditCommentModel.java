/*
 * A request payload for editing a comment, serialized by Gson under the keys "id" and "text". Both
 * values are set only by the constructor, and there are no setters.
 */
package com.ralvevex.app397.model.feed;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class EditCommentModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    public EditCommentModel(int id, String text) {
        mId = id;
        mText = text;
    }

    public int id() {
        return mId;
    }

    public String text() {
        return mText;
    }

    @Override
    public String toString() {
        // Produces, e.g., "EditCommentModel, id<5>, text<hi>"; a null text prints as "null".
        return EditCommentModel.class.getSimpleName() + ", id<" + mId + ">, text<" + mText + ">";
    }
}
