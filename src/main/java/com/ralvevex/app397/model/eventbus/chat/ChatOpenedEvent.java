/*
 * Carries a conversation id string. The field is not final, but nothing reassigns it.
 */
package com.ralvevex.app397.model.eventbus.chat;

public class ChatOpenedEvent {
    private String mConversationId;

    public ChatOpenedEvent(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }
}
