/*
 * Gson-mapped notice that a member is typing in a conversation; only the conversation id can be
 * read back.
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatIsTypingModel {

    @SerializedName("conversationId")
    private String mConversationId;
    @SerializedName("member")
    private ChatMember mMember;

    public String conversationId() {
        return mConversationId;
    }

    @Override
    public String toString() {
        // Includes only the conversation id, not the member.
        return ChatIsTypingModel.class.getSimpleName() + ", conversationId<" + mConversationId + ">";
    }
}
