/*
 * Wraps one conversation id so Gson serializes it as an object keyed "conversationId".
 */
package com.ralvevex.app397.model.chat;

import com.google.gson.annotations.SerializedName;

public class ConversationId {
    
    @SerializedName("conversationId")
    private String mConversationId;
    
    public ConversationId(String conversationId) {
        mConversationId = conversationId;
    }

}
