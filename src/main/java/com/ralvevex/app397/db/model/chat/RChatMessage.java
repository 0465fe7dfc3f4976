/*
 * Persists a chat message with its owner, attachment lists and member entries in Realm, and
 * converts it to and from the ChatMessage model. Unlike the member classes, toRealmObject fills
 * this instance itself, so a message built with new stays unmanaged while its owner row is created
 * directly in the realm. Nested values are delegated: the owner to RChatMember, the attachment
 * lists to RServerAttachment and the members to RChatCreateMessageMember, with RealmUtils walking
 * the lists. fromRealm reverses each step into a new ChatMessage and returns null for a null row.
 */
package com.ralvevex.app397.db.model.chat;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.db.model.file.RServerAttachment;
import com.ralvevex.app397.model.chat.ChatMember;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.chat.MessageStatus;

import io.realm.RChatMessageRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RChatMessage extends RealmObject implements RealmConvertAdapter<ChatMessage>,
        RChatMessageRealmProxyInterface {

    public int id;
    /**
     * Copied unchanged from model.createdOn() and back; no unit conversion happens here.
     */
    public long createdOn;
    /**
     * Null when the model had no owner; fromRealm then sets a null owner as well.
     */
    private RChatMember rOwner;
    /**
     * Four attachment lists are stored independently, each copied to and from the model list of
     * the same name.
     */
    public RealmList<RServerAttachment> attachments;
    private RealmList<RServerAttachment> imageVideoAttachments;
    private RealmList<RServerAttachment> fileAttachments;
    private RealmList<RServerAttachment> audioAttachments;
    /**
     * Recipients as id and member-type pairs; see RChatCreateMessageMember.
     */
    public RealmList<RChatCreateMessageMember> members;
    /**
     * Int taken from model.status().status() and mapped back with MessageStatus.fromValue.
     */
    public int status;
    public String conversationId;
    public String body;
    private boolean isOwn;
    private String randomId;

    public RChatMessage() {
        // For a Realm proxy the object context is injected before the list setters below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // toRealmObject fills this unmanaged instance, so its lists must exist.
        realmSet$attachments(new RealmList<>());
        realmSet$imageVideoAttachments(new RealmList<>());
        realmSet$fileAttachments(new RealmList<>());
        realmSet$audioAttachments(new RealmList<>());
        realmSet$members(new RealmList<>());
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ChatMessage model) {
        RChatMessage rObject = null;
        if (model != null) {
            // Fills and returns this instance rather than creating a row, so the result is managed
            // only if this already was.
            rObject = this;
            rObject.realmSet$id(model.id());
            rObject.realmSet$createdOn(model.createdOn());
            rObject.realmSet$isOwn(model.isOwn());
            // A null status in the model throws NullPointerException at this point.
            rObject.realmSet$status(model.status().status());
            ChatMember owner = model.owner();
            // A non-null owner becomes a new managed RChatMember row via realm.createObject, which
            // needs an open write transaction; calling this again adds another owner row.
            rObject.realmSet$rOwner(owner != null ? (RChatMember) new RChatMember().toRealmObject(realm, owner) : null);
            rObject.realmSet$conversationId(model.conversationId());
            rObject.realmSet$randomId(model.randomId());
            rObject.realmSet$body(model.body());
            // Each list is filled by RealmUtils.fillRealmList from the same-named model list, with
            // a blank element instance passed along for conversion; on a fresh instance the lists
            // exist because the constructor created them.
            RealmUtils.fillRealmList(realm, rObject.realmGet$attachments(), model.attachments(), new RServerAttachment());
            RealmUtils.fillRealmList(realm, rObject.realmGet$imageVideoAttachments(), model.imageVideoAttachments(), new RServerAttachment());
            RealmUtils.fillRealmList(realm, rObject.realmGet$fileAttachments(), model.fileAttachments(), new RServerAttachment());
            RealmUtils.fillRealmList(realm, rObject.realmGet$audioAttachments(), model.audioAttachments(), new RServerAttachment());
            RealmUtils.fillRealmList(realm, rObject.realmGet$members(), model.members(), new RChatCreateMessageMember());
        }
        return rObject;
    }

    @Override
    public ChatMessage fromRealm(RealmObject object) {
        ChatMessage chatMessage = null;
        if (object != null) {
            // Throws ClassCastException when given any other RealmObject subclass.
            RChatMessage rChatMessage = (RChatMessage) object;
            chatMessage = new ChatMessage();
            chatMessage.setId(rChatMessage.realmGet$id());
            chatMessage.setCreatedOn(rChatMessage.realmGet$createdOn());
            chatMessage.setIsOwn(rChatMessage.realmGet$isOwn());
            RChatMember rOwner = rChatMessage.realmGet$rOwner();
            // The owner is rebuilt through RChatMember.fromRealm only when the row has one.
            chatMessage.setOwner(rOwner != null ? new RChatMember().fromRealm(rOwner) : null);
            chatMessage.setStatus(MessageStatus.fromValue(rChatMessage.realmGet$status()));
            chatMessage.setConversationId(rChatMessage.realmGet$conversationId());
            chatMessage.setRandomId(rChatMessage.realmGet$randomId());
            chatMessage.setBody(rChatMessage.realmGet$body());
            // Every list becomes a plain model list through RealmUtils.createListFromRealmList,
            // using the same element classes as toRealmObject, so a list round-trips with its
            // element type intact.
            chatMessage.setAttachments(RealmUtils.createListFromRealmList(rChatMessage.realmGet$attachments(), new RServerAttachment()));
            chatMessage.setImageVideoAttachments(RealmUtils.createListFromRealmList(rChatMessage.realmGet$imageVideoAttachments(), new RServerAttachment()));
            chatMessage.setFileAttachments(RealmUtils.createListFromRealmList(rChatMessage.realmGet$fileAttachments(), new RServerAttachment()));
            chatMessage.setAudioAttachments(RealmUtils.createListFromRealmList(rChatMessage.realmGet$audioAttachments(), new RServerAttachment()));
            chatMessage.setMembers(RealmUtils.createListFromRealmList(rChatMessage.realmGet$members(), new RChatCreateMessageMember()));
        }
        return chatMessage;
    }

    @Override
    public RealmList realmGet$attachments() {
        return attachments;
    }

    @Override
    public RealmList realmGet$audioAttachments() {
        return audioAttachments;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$conversationId() {
        return conversationId;
    }

    @Override
    public long realmGet$createdOn() {
        return createdOn;
    }

    @Override
    public RealmList realmGet$fileAttachments() {
        return fileAttachments;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$imageVideoAttachments() {
        return imageVideoAttachments;
    }

    @Override
    public boolean realmGet$isOwn() {
        return isOwn;
    }

    @Override
    public RealmList realmGet$members() {
        return members;
    }

    @Override
    public RChatMember realmGet$rOwner() {
        return rOwner;
    }

    @Override
    public String realmGet$randomId() {
        return randomId;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$attachments(RealmList attachments) {
        this.attachments = attachments;
    }

    @Override
    public void realmSet$audioAttachments(RealmList audioAttachments) {
        this.audioAttachments = audioAttachments;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$conversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public void realmSet$createdOn(long createdOn) {
        this.createdOn = createdOn;
    }

    @Override
    public void realmSet$fileAttachments(RealmList fileAttachments) {
        this.fileAttachments = fileAttachments;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageVideoAttachments(RealmList imageVideoAttachments) {
        this.imageVideoAttachments = imageVideoAttachments;
    }

    @Override
    public void realmSet$isOwn(boolean isOwn) {
        this.isOwn = isOwn;
    }

    @Override
    public void realmSet$members(RealmList members) {
        this.members = members;
    }

    @Override
    public void realmSet$rOwner(RChatMember rOwner) {
        this.rOwner = rOwner;
    }

    @Override
    public void realmSet$randomId(String randomId) {
        this.randomId = randomId;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
