/*
 * A final wrapper around one chat message. Unlike its sibling event classes, it implements the
 * Event marker, so it can be handled through that type.
 */
package com.ralvevex.app397.model.eventbus.chat;

import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.eventbus.Event;

public final class ChatMessageReceivedEvent implements Event {

    private final ChatMessage mChatMessage;

    public ChatMessageReceivedEvent(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public ChatMessage chatMessage() {
        return mChatMessage;
    }
}
