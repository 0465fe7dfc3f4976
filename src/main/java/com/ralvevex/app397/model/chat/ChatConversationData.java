/*
 * Carries what a chat screen needs to open a conversation: a title, an optional conversation id,
 * an optional first message and a pending user id. The three factories fill these in for a new
 * chat with a user, for an existing conversation, and for a new chat with the admin. The pending
 * id encodes which case applies through the ADMIN and NO_USER sentinels.
 */
package com.ralvevex.app397.model.chat;

import com.ralvevex.app397.model.account.User;

import java.io.Serializable;

public final class ChatConversationData implements Serializable {

    /**
     * Sentinels stored in mPendingUserId. 0 means the admin and -1 means no pending user, so real
     * user ids are expected to be neither value.
     */
    public static final int ADMIN = 0;
    public static final int NO_USER = -1;

    private String mTitle;
    private String mConversationId;
    private ChatInitialMessage mInitialMessage;
    private int mPendingUserId = NO_USER;

    /**
     * Leaves the conversation id null. Callers can tell from hasConversationId that the
     * conversation must still be created for this user.
     */
    public static ChatConversationData initialWithUser(User user) {
        ChatConversationData result = new ChatConversationData();
        result.mTitle = user.fullName();
        result.mPendingUserId = user.id();
        return result;
    }

    /**
     * The pending id stays NO_USER here, because the conversation already exists.
     */
    public static ChatConversationData existedWithUser(ChatConversation conversation, String adminName) {
        ChatConversationData result = new ChatConversationData();
        result.mConversationId = conversation.id();

        if (conversation.members().isEmpty()) {
            throw new IllegalStateException("Must be members in conversation!");
        }

        ChatMember singleMember = conversation.members().get(0);
        // An admin member is shown under the caller-supplied adminName instead of the member's own
        // name. Any other member type is shown under its full name.
        if (singleMember.memberType() != MemberType.ADMIN) {
            result.mTitle = singleMember.fullName();
        } else {
            result.mTitle = adminName;
        }

        return result;
    }

    public static ChatConversationData withAdmin(String adminName, ChatInitialMessage initialMessage) {
        ChatConversationData result = new ChatConversationData();
        result.mTitle = adminName;
        result.mInitialMessage = initialMessage;
        result.mPendingUserId = ADMIN;
        return result;
    }

    public String title() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String conversationId() {
        return mConversationId;
    }

    public boolean hasConversationId() {
        return mConversationId != null;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setInitialMessage(ChatInitialMessage initialMessage) {
        mInitialMessage = initialMessage;
    }

    public ChatInitialMessage initialMessage() {
        return mInitialMessage;
    }

    public int pendingUserId() {
        return mPendingUserId;
    }

    public boolean hasPendingUserId() {
        // True only for a real user id. For example, -1 gives false, 0 gives false because it is
        // read as the admin, and 42 gives true.
        return mPendingUserId != NO_USER && mPendingUserId != ADMIN;
    }

    public boolean isPendingUserAdmin() {
        return mPendingUserId == ADMIN;
    }

    public void setPendingUserId(int pendingUserId) {
        mPendingUserId = pendingUserId;
    }

}
