/*
 * Holds one chat message as mapped by Gson, with its owner, status, body and attachments. It also
 * has fields set only through setters: attachments split by kind, and the recipient list used when
 * the message is sent again. It links to ChatCreateMessage through randomId and members, so an
 * unsent message can be turned back into a send request.
 */
package com.ralvevex.app397.model.chat;

import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ChatMessage implements Serializable {
    
    @SerializedName("id")
    private int mId;
    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("owner")
    private ChatMember mOwner;
    @SerializedName("isOwn")
    private boolean mIsOwn;
    @SerializedName("body")
    private String mBody;
    @SerializedName("conversationId")
    private String mConversationId;
    /**
     * The same value as the randomId of the ChatCreateMessage that sent this message. Both
     * fromChatMessage and createMessageToRetry carry it over.
     */
    @SerializedName("randomId")
    private String mRandomId;
    @SerializedName("status")
    private MessageStatus mStatus;
    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    /**
     * These lists have no serialized name and are filled through their setters below.
     */
    private List<ServerAttachment> mImageVideoAttachments;

    private List<ServerAttachment> mFileAttachments;

    private List<ServerAttachment> mAudioAttachments;

    /**
     * The recipients of a message that has not been sent yet. createMessageToRetry sets them, and
     * fromChatMessage reads them back into a new request.
     */
    private List<ChatCreateMessage.Member> mMembers;

    public int id() {
        return mId;
    }
    
    public void setId(int id) {
        mId = id;
    }
    
    public long createdOn() {
        return mCreatedOn;
    }
    
    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }
    
    public boolean isOwn() {
        return mIsOwn;
    }
    
    public void setIsOwn(boolean isOwn) {
        mIsOwn = isOwn;
    }
    
    public void setStatus(MessageStatus status) {
        mStatus = status;
    }
    
    public MessageStatus status() {
        return mStatus;
    }

    public ChatMember owner() {
        return mOwner;
    }
    
    public void setOwner(ChatMember owner) {
        mOwner = owner;
    }
    
    public String conversationId() {
        return mConversationId;
    }
    
    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setRandomId(String randomId) {
        mRandomId = randomId;
    }

    public String randomId() {
        return mRandomId;
    }

    public String body() {
        return mBody;
    }
    
    public void setBody(String body) {
        mBody = body;
    }

    /**
     * True only when the body is empty by Utils.isEmpty and exactly one attachment exists. For
     * example, an empty body with one attachment gives true, while a body "hi" with one attachment
     * gives false.
     */
    public boolean hasOnlyOneAttachment() {
        return Utils.isEmpty(mBody) && mAttachments != null && mAttachments.size() == 1;
    }

    /**
     * Needs a non-null, non-empty attachment list, as hasOnlyOneAttachment guarantees. Otherwise
     * the call throws.
     */
    public ServerAttachment firstAttachment() {
        return mAttachments.get(0);
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public void setImageVideoAttachments(List<ServerAttachment> serverAttachments) {
        mImageVideoAttachments = serverAttachments;
    }

    public List<ServerAttachment> imageVideoAttachments() {
        return mImageVideoAttachments;
    }

    public void setFileAttachments(List<ServerAttachment> serverAttachments) {
        mFileAttachments = serverAttachments;
    }

    public List<ServerAttachment> fileAttachments() {
        return mFileAttachments;
    }

    public void setAudioAttachments(List<ServerAttachment> serverAttachments) {
        mAudioAttachments = serverAttachments;
    }

    public List<ServerAttachment> audioAttachments() {
        return mAudioAttachments;
    }

    public List<ChatCreateMessage.Member> members() {
        return mMembers;
    }

    public void setMembers(List<ChatCreateMessage.Member> members) {
        mMembers = members;
    }

    @Override
    public String toString() {
        // Leaves out the owner, status, randomId and attachments.
        return this.getClass().getSimpleName() + ", id<" + mId + ">, createdOn<" + mCreatedOn + ">, isOwn<" + mIsOwn + ">, conversationId<" + mConversationId + ">, body<" + mBody + ">";
    }
}
