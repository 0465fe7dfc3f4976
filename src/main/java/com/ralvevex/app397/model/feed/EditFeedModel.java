/*
 * A mutable payload for editing a feed post, mapped by Gson to "id", "text" and "attachments". It
 * is created empty through the implicit constructor and filled through setters; until then id is 0
 * and the others are null.
 */
package com.ralvevex.app397.model.feed;

import com.ralvevex.app397.model.file.ServerAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditFeedModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String text() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString for the attachments part, which prints "null" when
        // unset.
        return EditFeedModel.class.getSimpleName() + ", id<" + mId + ">, text<" + mText + ">, attachments<" + mAttachments + ">";
    }

}
