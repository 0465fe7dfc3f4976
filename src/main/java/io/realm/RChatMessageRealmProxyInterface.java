/*
 * Declares matched realmGet$/realmSet$ accessor pairs for each stored property of a chat message.
 * Every getter is followed by a setter of the same type, so any implementing class must provide
 * both. Scalar values such as id, body and timestamps sit beside references to other model
 * objects, and list properties hold several related records.
 */
package io.realm;

import com.ralvevex.app397.db.model.chat.RChatCreateMessageMember;
import com.ralvevex.app397.db.model.chat.RChatMember;
import com.ralvevex.app397.db.model.file.RServerAttachment;

public interface RChatMessageRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$conversationId();
    public void realmSet$conversationId(String value);
    /**
     * The owner is a single member object, unlike the members property below, which is a list.
     */
    public RChatMember realmGet$rOwner();
    public void realmSet$rOwner(RChatMember value);
    public RealmList<RChatCreateMessageMember> realmGet$members();
    public void realmSet$members(RealmList<RChatCreateMessageMember> value);
    public String realmGet$body();
    public void realmSet$body(String value);
    /**
     * createdOn is a long, while id and status are plain int values.
     */
    public long realmGet$createdOn();
    public void realmSet$createdOn(long value);
    public boolean realmGet$isOwn();
    public void realmSet$isOwn(boolean value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$randomId();
    public void realmSet$randomId(String value);
    /**
     * Four attachment lists share one element type but are separate properties, and nothing in
     * this interface links their contents.
     */
    public RealmList<RServerAttachment> realmGet$fileAttachments();
    public void realmSet$fileAttachments(RealmList<RServerAttachment> value);
    public RealmList<RServerAttachment> realmGet$audioAttachments();
    public void realmSet$audioAttachments(RealmList<RServerAttachment> value);
    public RealmList<RServerAttachment> realmGet$imageVideoAttachments();
    public void realmSet$imageVideoAttachments(RealmList<RServerAttachment> value);
    public RealmList<RServerAttachment> realmGet$attachments();
    public void realmSet$attachments(RealmList<RServerAttachment> value);
}
