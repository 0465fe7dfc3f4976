/*
 * Saves a server attachment's file name, display name, thumbnail, type, length and media size as a
 * Realm row, and rebuilds a detached ServerAttachment from such a row. toRealmObject writes the
 * scalar fields, then hands the size to RMediaSize, which adds a linked row. fromRealm reads the
 * fields back and asks RMediaSize to rebuild the size from that link. A null attachment maps to
 * null in both directions, and so does a null media size.
 */
package com.ralvevex.app397.db.model.file;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.file.ServerAttachment;

import io.realm.RServerAttachmentRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of ServerAttachment. The client-only playing state is not stored.
 */
public class RServerAttachment extends RealmObject implements RealmConvertAdapter<ServerAttachment>,
        RServerAttachmentRealmProxyInterface {

    private String fileName;
    private String displayName;
    private String thumbnail;
    private int type;
    private long length;
    /**
     * Link to a size row owned by this attachment alone, because toRealmObject creates a new size
     * row for every attachment.
     */
    private RMediaSize mediaSize;

    public RServerAttachment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, ServerAttachment model) {
        RServerAttachment rObject = null;
        if (model != null) {
            // Creates new rows for the attachment and its size, so this must run inside a write
            // transaction.
            rObject = realm.createObject(RServerAttachment.class);
            rObject.realmSet$fileName(model.fileName());
            rObject.realmSet$displayName(model.displayName());
            rObject.realmSet$thumbnail(model.thumbnail());
            rObject.realmSet$type(model.type());
            rObject.realmSet$length(model.length());
            // The throwaway RMediaSize serves only as the converter. A null model.mediaSize()
            // produces a null link rather than an empty size row.
            rObject.realmSet$mediaSize((RMediaSize) new RMediaSize().toRealmObject(realm, model.mediaSize()));
        }
        return rObject;
    }

    @Override
    public ServerAttachment fromRealm(RealmObject object) {
        ServerAttachment attachment = null;
        if (object != null) {
            RServerAttachment rAttachment = (RServerAttachment) object;
            attachment = new ServerAttachment(rAttachment.realmGet$fileName(), rAttachment.realmGet$type());
            attachment.setDisplayName(rAttachment.realmGet$displayName());
            attachment.setThumbnail(rAttachment.realmGet$thumbnail());
            // Length stays a long end to end, so a size past the int range, such as 3000000000
            // bytes, survives the round trip unchanged.
            attachment.setLength(rAttachment.realmGet$length());
            // A null size link comes back as a null media size, which matches what toRealmObject
            // stored.
            attachment.setMediaSize(new RMediaSize().fromRealm(rAttachment.realmGet$mediaSize()));
        }
        return attachment;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }

    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public long realmGet$length() {
        return length;
    }

    @Override
    public void realmSet$length(long length) {
        this.length = length;
    }

    @Override
    public RMediaSize realmGet$mediaSize() {
        return mediaSize;
    }

    @Override
    public void realmSet$mediaSize(RMediaSize mediaSize) {
        this.mediaSize = mediaSize;
    }
}
