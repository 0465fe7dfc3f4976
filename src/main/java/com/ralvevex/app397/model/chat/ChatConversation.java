/*
 * Holds one chat conversation as mapped by Gson from its serialized field names: its type, id,
 * unread count, last message and members. fromMessage builds a client-to-client conversation that
 * has one member from a single incoming message. getUserConversationMap indexes conversations of
 * that shape by the member's user id, so a caller can find the thread it shares with a given user.
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatConversation implements Serializable {
    
    @SerializedName("type")
    private Type mType;
    @SerializedName("conversationId")
    private String mId;
    @SerializedName("amountOfNewMessages")
    private int mAmountOfNewMessages;
    @SerializedName("lastMessage")
    private ChatMessage mLastMessage;
    @SerializedName("members")
    private List<ChatMember> mMembers;
    
    /**
     * Starts the unread count at 1 and makes the message's owner the only member.
     * Collections.singletonList cannot be resized, so membership can only change by replacing the
     * list through setMembers.
     */
    public static ChatConversation fromMessage(ChatMessage message) {
        ChatConversation conversation = new ChatConversation();
        conversation.mId = message.conversationId();
        conversation.mAmountOfNewMessages = 1;
        conversation.mType = Type.CLIENT_TO_CLIENT;
        conversation.mLastMessage = message;
        ChatMember owner = message.owner();
        conversation.mMembers = Collections.singletonList(owner);
        return conversation;
    }
    
    public String id() {
        return mId;
    }
    
    public void setId(String id) {
        mId = id;
    }
    
    public int amountOfNewMessages() {
        return mAmountOfNewMessages;
    }
    
    public void setAmountOfNewMessages(int amountOfNewMessages) {
        mAmountOfNewMessages = amountOfNewMessages;
    }
    
    public Type type() {
        return mType;
    }
    
    public void setType(Type type) {
        mType = type;
    }


    public ChatMessage lastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public List<ChatMember> members() {
        return mMembers;
    }

    public void setMembers(List<ChatMember> members) {
        mMembers = members;
    }

    public enum Type {
        @SerializedName("0") UNKNOWN_TO_SUPER_ADMIN(0),
        @SerializedName("1") ADMIN_TO_SUPER_ADMIN(1),
        @SerializedName("2") CLIENT_TO_ADMIN(2),
        @SerializedName("3") CLIENT_TO_CLIENT(3);
        
        private final int mValue;
        
        Type(int value) {
            mValue = value;
        }
        
        private int value() {
            return mValue;
        }
    }

    public static Map<Integer, ChatConversation> getUserConversationMap(Collection<ChatConversation> conversations) {
        Map<Integer, ChatConversation> userConversations = new HashMap<>();
        for (ChatConversation conversation : conversations) {
            // Only client-to-client conversations with exactly one member qualify. For example, a
            // CLIENT_TO_ADMIN conversation is skipped, and so is a client conversation with two
            // members.
            boolean hasSingleMember = conversation.type() == Type.CLIENT_TO_CLIENT && conversation.members().size() == 1;
            if (hasSingleMember) {
                ChatMember chatMember = conversation.members().get(0);
                Integer userId = chatMember.id();
                // If two qualifying conversations have the same member id, the one met later in
                // iteration replaces the earlier one in the map.
                userConversations.put(userId, conversation);
            }
        }
        return userConversations;
    }

}
