/*
 * Persists a chat member (id, first and last name, image name and member type) as a Realm row and
 * converts it to and from the ChatMember model. toRealmObject builds a new managed row from a
 * model, and fromRealm fills a new ChatMember through its setters; both return null for null
 * input. RChatMessage uses this class for a message's owner, creating the row on save and
 * rebuilding the model on load.
 */
package com.ralvevex.app397.db.model.chat;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.chat.ChatMember;
import com.ralvevex.app397.model.chat.MemberType;

import io.realm.RChatMemberRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RChatMember extends RealmObject implements RealmConvertAdapter<ChatMember>, RChatMemberRealmProxyInterface {

    public int id;
    public String firstName;
    public String lastName;
    public String imageName;
    /**
     * Numeric MemberType value, written with value() and read back with MemberType.fromValue.
     */
    public int memberType;

    public RChatMember() {
        // For a Realm proxy subclass, the object context is injected first so later field access
        // goes through Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ChatMember model) {
        RChatMember rObject = null;
        if (model != null) {
            // Creates a new managed row instead of filling this instance, and the class has no
            // primary key, so each call adds a row even for the same member id; an open write
            // transaction is required.
            rObject = realm.createObject(RChatMember.class);
            rObject.realmSet$id(model.id());
            rObject.realmSet$firstName(model.firstName());
            rObject.realmSet$lastName(model.lastName());
            rObject.realmSet$imageName(model.imageName());
            // model.memberType() must be non-null, otherwise NullPointerException is thrown after
            // the row was created.
            rObject.realmSet$memberType(model.memberType().value());
        }
        return rObject;
    }

    @Override
    public ChatMember fromRealm(RealmObject object) {
        ChatMember chatMember = null;
        if (object != null) {
            // The cast throws ClassCastException for any RealmObject that is not an RChatMember.
            RChatMember rChatMember = (RChatMember) object;
            chatMember = new ChatMember();
            chatMember.setId(rChatMember.realmGet$id());
            chatMember.setFirstName(rChatMember.realmGet$firstName());
            chatMember.setLastName(rChatMember.realmGet$lastName());
            chatMember.setImageName(rChatMember.realmGet$imageName());
            // The stored int is turned back into the enum; this is the inverse of value() in
            // toRealmObject.
            chatMember.setMemberType(MemberType.fromValue(rChatMember.realmGet$memberType()));
        }
        return chatMember;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public int realmGet$memberType() {
        return memberType;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$memberType(int memberType) {
        this.memberType = memberType;
    }
}
