/*
 * Stores one seen-state model from the constructor, and seenModel() returns that same reference.
 */
package com.ralvevex.app397.model.eventbus.chat;

import com.ralvevex.app397.model.chat.ChatSeenModel;

public class ChatMessageSeenEvent {

    private final ChatSeenModel mSeenModel;

    public ChatMessageSeenEvent(ChatSeenModel seenModel) {
        mSeenModel = seenModel;
    }

    public ChatSeenModel seenModel() {
        return mSeenModel;
    }
}
