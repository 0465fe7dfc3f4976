/*
 * Gson-mapped wrapper for a list of chat messages read from the "messages" key.
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChatMessagesResponse {
    
    @SerializedName("messages")
    private List<ChatMessage> mMessages;
    
    public List<ChatMessage> messages() {
        return mMessages;
    }
    
    public void setMessages(List<ChatMessage> messages) {
        mMessages = messages;
    }

}
