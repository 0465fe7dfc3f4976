/*
 * Holds the typing-state model given to the constructor. The final field means the reference
 * cannot be replaced, though the model itself may change.
 */
package com.ralvevex.app397.model.eventbus.chat;

import com.ralvevex.app397.model.chat.ChatIsTypingModel;

public class ChatIsTypingEvent {

    private final ChatIsTypingModel mIsTypingModel;

    public ChatIsTypingEvent(ChatIsTypingModel isTypingModel) {
        mIsTypingModel = isTypingModel;
    }

    public ChatIsTypingModel isTypingModel() {
        return mIsTypingModel;
    }
}
