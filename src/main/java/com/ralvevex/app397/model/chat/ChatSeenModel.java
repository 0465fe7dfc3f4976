/*
 * Marks a message as seen within a conversation, holding the conversation id and message id under
 * their serialized names.
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatSeenModel {

    @SerializedName("conversationId")
    private String mConversationId;
    @SerializedName("messageId")
    private int mMessageId;

    /**
     * Both values are stored as given; the message id is a primitive and cannot be null.
     */
    public ChatSeenModel(String conversationId, int messageId) {
        mConversationId = conversationId;
        mMessageId = messageId;
    }

    public String conversationId() {
        return mConversationId;
    }

    public int messageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return ChatSeenModel.class.getSimpleName() + ", conversationId<" + mConversationId + ">, messageId<" + mMessageId + ">";
    }
}
