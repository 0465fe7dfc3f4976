/*
 * Groups chat messages under one conversation id in Realm, one row per id, holding them in the
 * retryMessages list. The class has no model conversion; toString gives a readable dump of the id
 * and list.
 */
package com.ralvevex.app397.db.model.chat;

import io.realm.RChatRetryMessageTableRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class RChatRetryMessageTable extends RealmObject implements RChatRetryMessageTableRealmProxyInterface {
	
	/**
	 * As the primary key, Realm allows at most one row per conversationId in a realm.
	 */
	@PrimaryKey
	public String conversationId;
	public RealmList<RChatMessage> retryMessages;
	
	public RChatRetryMessageTable() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Unmanaged instances start with an empty list so messages can be added before the row is
		// saved.
		realmSet$retryMessages(new RealmList<>());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Reads through the realmGet$ accessors, so a null id prints as conversationId<null>.
		sb.append(RChatRetryMessageTable.class.getSimpleName()).append(", ")
				.append("conversationId<").append(realmGet$conversationId()).append(">, ")
				.append("retryMessages<").append(realmGet$retryMessages()).append(">");
		return sb.toString();
	}
	
	@Override
	public String realmGet$conversationId() {
		return conversationId;
	}
	
	@Override
	public RealmList realmGet$retryMessages() {
		return retryMessages;
	}
	
	@Override
	public void realmSet$conversationId(String conversationId) {
		this.conversationId = conversationId;
	}
	
	@Override
	public void realmSet$retryMessages(RealmList retryMessages) {
		this.retryMessages = retryMessages;
	}
}
