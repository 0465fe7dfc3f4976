/*
 * Plain holder for the body and single attachment of the first message queued for a new
 * conversation.
 */
package com.ralvevex.app397.model.chat;

import com.ralvevex.app397.model.file.ServerAttachment;

import java.io.Serializable;

public class ChatInitialMessage implements Serializable {

    private String mBody;
    private ServerAttachment mAttachment;

    public void setBody(String body) {
        mBody = body;
    }

    public String body() {
        return mBody;
    }

    public void setAttachment(ServerAttachment attachment) {
        mAttachment = attachment;
    }

    public ServerAttachment attachment() {
        return mAttachment;
    }

    @Override
    public String toString() {
        // Both fields appear even when null.
        return ChatInitialMessage.class.getSimpleName() + ", body<" + mBody + ">, attachment<" + mAttachment + ">";
    }
}
