/*
 * Stores one member entry of a chat create-message as a Realm row and converts between that row
 * and ChatCreateMessage.Member. toRealmObject writes a model into a newly created managed row, and
 * fromRealm reads a row back into a new model. The member type is kept as its int value and mapped
 * back through MemberType.fromValue.
 */
package com.ralvevex.app397.db.model.chat;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.chat.ChatCreateMessage;
import com.ralvevex.app397.model.chat.MemberType;

import io.realm.RChatCreateMessageMemberRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RChatCreateMessageMember extends RealmObject implements RealmConvertAdapter<ChatCreateMessage.Member>,
        RChatCreateMessageMemberRealmProxyInterface {

    public int id;
    /**
     * Holds MemberType.value(), not the enum, so fromRealm has to map it back.
     */
    public int memberType;

    public RChatCreateMessageMember() {
        // When Realm supplies a proxy subclass, its object context is injected before any field is
        // touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ChatCreateMessage.Member model) {
        // Ignores this instance and creates a fresh managed row in the given realm, so a write
        // transaction must be open; a null model yields null and creates nothing.
        RChatCreateMessageMember rObject = null;
        if (model != null) {
            rObject = realm.createObject(RChatCreateMessageMember.class);
            rObject.realmSet$id(model.id());
            // A model whose memberType() is null throws NullPointerException here, after the row
            // already exists.
            rObject.realmSet$memberType(model.memberType().value());
        }
        return rObject;
    }

    @Override
    public ChatCreateMessage.Member fromRealm(RealmObject object) {
        ChatCreateMessage.Member chatCreateMessageMember = null;
        if (object != null) {
            // Any RealmObject that is not an RChatCreateMessageMember makes this cast throw
            // ClassCastException.
            RChatCreateMessageMember rChatCreateMessageMember = (RChatCreateMessageMember) object;
            MemberType type = MemberType.fromValue(rChatCreateMessageMember.realmGet$memberType());
            chatCreateMessageMember = new ChatCreateMessage.Member(rChatCreateMessageMember.realmGet$id(), type);
        }
        return chatCreateMessageMember;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$memberType() {
        return memberType;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$memberType(int memberType) {
        this.memberType = memberType;
    }
}
