/*
 * Keeps, for each conversation id, a list of chat messages waiting to be retried, in the default
 * Realm. add runs in one write transaction: it looks up the conversation's table and either
 * creates one holding the message or appends to the existing list. toValuesList converts each
 * stored message back to a ChatMessage. remove deletes a stored message by its random id. Each
 * instance holds its own Realm, which close releases.
 */
package com.ralvevex.app397.db.repository.chat;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.chat.RChatMessage;
import com.ralvevex.app397.db.model.chat.RChatRetryMessageTable;
import com.ralvevex.app397.db.repository.OneToManyRepository;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.util.Logger;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatRetryMessageTableRepository implements OneToManyRepository<String, ChatMessage> {

    private static final String TAG = ChatRetryMessageTableRepository.class.getSimpleName();
    private final Realm mRealm;

    public ChatRetryMessageTableRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(String conversationId, ChatMessage chatMessage) {
        Logger.v(TAG, "add, key " + conversationId + ", value " + chatMessage);
        // The transaction opens before the lookup so that finding the table, creating the message
        // record, and saving both happen in one write. toRealmObject creates a managed object, and
        // Realm allows that only within a write transaction.
        mRealm.beginTransaction();
        Logger.v(TAG, "add, beginTransaction called");
        RChatRetryMessageTable chatRetryMessageTable = findRChatRetryMessageTable(conversationId);
        Logger.v(TAG, "add, existingTable " + chatRetryMessageTable);
        if (chatRetryMessageTable == null) {
            chatRetryMessageTable = new RChatRetryMessageTable();
            chatRetryMessageTable.realmSet$conversationId(conversationId);
            // The message becomes a managed record first, while the new table is still unmanaged.
            // copyToRealmOrUpdate then stores the table with its list.
            RChatMessage rChatMessage = (RChatMessage) new RChatMessage().toRealmObject(mRealm, chatMessage);
            chatRetryMessageTable.realmGet$retryMessages().add(rChatMessage);
            Logger.v(TAG, "add, execute, retryMessages isManaged " + chatRetryMessageTable.realmGet$retryMessages().isManaged());
            Logger.v(TAG, "add, execute, rRetryMessage isManaged " + rChatMessage.isManaged());
            Logger.v(TAG, "add, execute, add newTable " + chatRetryMessageTable);
            mRealm.copyToRealmOrUpdate(chatRetryMessageTable);
        } else {
            Logger.v(TAG, "existing table " + chatRetryMessageTable);
            // The found table is managed, so appending to its list writes straight into the open
            // transaction.
            chatRetryMessageTable.realmGet$retryMessages().add((RChatMessage) new RChatMessage().toRealmObject(mRealm, chatMessage));
        }
        mRealm.commitTransaction();
    }

    @Override
    public void update(ChatMessage value) {
        // do nothing
    }

    @Override
    public void remove(ChatMessage value) {
        // Matches on the randomId field, so it removes the stored message record whatever
        // conversation list holds it.
        RealmUtils.remove(mRealm, RChatMessage.class, "randomId", value.randomId());
    }

    @Override
    public void close() throws IOException {
        mRealm.close();
    }

    @Override
    public List<ChatMessage> toValuesList(String conversationId) {
        RChatRetryMessageTable retryTable = findRChatRetryMessageTable(conversationId);
        List<ChatMessage> result = new ArrayList<>();
        // A conversation with no table yields an empty list, never null.
        if (retryTable != null && retryTable.realmGet$retryMessages() != null) {
            for (RChatMessage message : (RealmList<RChatMessage>) retryTable.realmGet$retryMessages()) {
                // Each record converts itself, since fromRealm reads only the object it is given.
                result.add(message.fromRealm(message));
            }
        }
        return result;
    }

    /**
     * Realm's findFirst returns null when no table has this conversation id. add and toValuesList
     * both rely on that null.
     */
    private RChatRetryMessageTable findRChatRetryMessageTable(String conversationId) {
        return mRealm.where(RChatRetryMessageTable.class).equalTo("conversationId", conversationId).findFirst();
    }
}
