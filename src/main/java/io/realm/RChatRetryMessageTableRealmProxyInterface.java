/*
 * Declares accessor pairs that tie a conversation id string to a list of chat messages stored
 * together as one record.
 */
package io.realm;

import com.ralvevex.app397.db.model.chat.RChatMessage;

public interface RChatRetryMessageTableRealmProxyInterface {
    public String realmGet$conversationId();
    public void realmSet$conversationId(String value);
    public RealmList<RChatMessage> realmGet$retryMessages();
    public void realmSet$retryMessages(RealmList<RChatMessage> value);
}
