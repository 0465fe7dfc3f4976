/*
 * A payload for creating a feed post, serialized as "text" and "attachments". It starts empty and
 * is filled only through setters; there are no getters.
 */
package com.ralvevex.app397.model.feed;

import com.ralvevex.app397.model.file.ServerAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class NewFeedModel {

    @SerializedName("text")
    private String mText;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    public NewFeedModel() {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        // Keeps the caller's list reference, so edits to that list after this call still reach the
        // payload.
        mAttachments = attachments;
    }

    @Override
    public String toString() {
        // Prints "null" for any part that was not set.
        return NewFeedModel.class.getSimpleName() + ", text<" + mText + ">, attachments<" + mAttachments + ">";
    }
}
