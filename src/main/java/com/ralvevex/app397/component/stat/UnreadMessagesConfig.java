package com.ralvevex.app397.component.stat;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the ids of the conversations that hold unread messages. The unread counter is the number
 * of such conversations.
 */
public class UnreadMessagesConfig {

    private static final String UNREAD_CHATS_PREF = "UNREAD_CHATS_PREF";

    private final SharedPreferences mSharedPreferences;

    public UnreadMessagesConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void increaseCounter(String conversationId) {
        Set<String> chats = unreadChats();
        chats.add(conversationId);
        store(chats);
    }

    public void removeUnreadChat(String conversationId) {
        Set<String> chats = unreadChats();
        chats.remove(conversationId);
        store(chats);
    }

    public int getUnreadCounter() {
        return unreadChats().size();
    }

    public void clearUnreadCounter() {
        mSharedPreferences.edit().remove(UNREAD_CHATS_PREF).apply();
    }

    /**
     * A copy: the set the preferences return must not be changed in place.
     */
    private Set<String> unreadChats() {
        return new HashSet<>(mSharedPreferences.getStringSet(UNREAD_CHATS_PREF, new HashSet<String>()));
    }

    private void store(Set<String> chats) {
        mSharedPreferences.edit().putStringSet(UNREAD_CHATS_PREF, chats).apply();
    }
}
