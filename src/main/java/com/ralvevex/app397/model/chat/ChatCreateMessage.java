/*
 * Builds the request body for sending a chat message. It either opens a new conversation with a
 * list of recipients or posts into an existing conversation by its id. Each new request gets a
 * randomId from ChatRandomIdGenerator. fromChatMessage rebuilds a request from a stored
 * ChatMessage, and createMessageToRetry turns a request back into an unsent ChatMessage. Together
 * these two let a failed send be shown locally and sent again under the same randomId.
 */
package com.ralvevex.app397.model.chat;

import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.util.ChatRandomIdGenerator;
import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCreateMessage {
    
    @SerializedName("body")
    private final String mBody;
    @SerializedName("members")
    private List<Member> mMembers;
    @SerializedName("conversationId")
    private final String mConversationId;
    @SerializedName("randomId")
    private String mRandomId;
    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    /**
     * Used for the first message of a new conversation, so the conversation id is null and the
     * recipients go in members.
     */
    private ChatCreateMessage(String body, List<Member> members) {
        mConversationId = null;
        mBody = body;
        mMembers = members;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    /**
     * Used for a reply in an existing conversation, so members stays null and only the
     * conversation id identifies the target.
     */
    private ChatCreateMessage(String conversationId, String body) {
        mConversationId = conversationId;
        mBody = body;
        mMembers = null;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    /**
     * Overwrites the generated randomId with the message's own id. A resend therefore carries the
     * same randomId as the earlier attempt.
     */
    public static ChatCreateMessage fromChatMessage(ChatMessage message) {
        ChatCreateMessage chatCreateMessage = new ChatCreateMessage(message.conversationId(), message.body());
        chatCreateMessage.mMembers = message.members();
        chatCreateMessage.mRandomId = message.randomId();
        chatCreateMessage.mAttachments = message.attachments();
        return chatCreateMessage;
    }
    
    public static ChatCreateMessage initialWithClients(final List<Integer> recipients, String body) {
        // Fills the list in an instance initializer of an anonymous ArrayList subclass. For
        // example, recipients [5, 9] give two CLIENT members with ids 5 and 9, and an empty list
        // gives no members.
        return new ChatCreateMessage(body, new ArrayList<Member>() {
            {
                for (Integer id : recipients) {
                    add(new Member(id, MemberType.CLIENT));
                }
            }
        });
    }
    
    public static ChatCreateMessage initialWithAdmin(String body) {
        // The admin recipient has a null id and is identified only by its member type.
        Member recipient = new Member(null, MemberType.ADMIN);
        return new ChatCreateMessage(body, Collections.singletonList(recipient));
    }
    
    public static ChatCreateMessage conversationMessage(String conversationId, String body) {
        return new ChatCreateMessage(conversationId, body);
    }

    public String body() {
        return mBody;
    }

    public List<Member> members() {
        return mMembers;
    }
    
    public String conversationId() {
        return mConversationId;
    }

    public String randomId() {
        return mRandomId;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        this.mAttachments = attachments;
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    /**
     * Builds an own message with status NOT_SENT that keeps this request's randomId, body and
     * conversation id. The member and attachment lists pass through Utils.cloneList before they
     * are handed over.
     */
    public ChatMessage createMessageToRetry() {
        ChatMessage chatMessageToRetry = new ChatMessage();
        chatMessageToRetry.setStatus(MessageStatus.NOT_SENT);
        chatMessageToRetry.setIsOwn(true);
        chatMessageToRetry.setRandomId(mRandomId);
        chatMessageToRetry.setBody(mBody);
        chatMessageToRetry.setConversationId(mConversationId);
        List<Member> membersClone = Utils.cloneList(mMembers);
        chatMessageToRetry.setMembers(membersClone);
        List<ServerAttachment> attachmentsClone = Utils.cloneList(mAttachments);
        chatMessageToRetry.setAttachments(attachmentsClone);

        return chatMessageToRetry;
    }
    
    public static class Member implements Cloneable, Serializable {
        
        @SerializedName("id")
        private final Integer mId;
        @SerializedName("memberType")
        private final MemberType mMemberType;
        
        public Member(Integer id, MemberType memberType) {
            mId = id;
            mMemberType = memberType;
        }
        
        public Integer id() {
            return mId;
        }
        
        public MemberType memberType() {
            return mMemberType;
        }

        /**
         * Builds a new Member from the same id and type instead of calling super.clone. This clone
         * never throws CloneNotSupportedException.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return new Member(mId, mMemberType);
        }
    }

}
