/*
 * Stores a MediaSize's width and height as a Realm row and turns such a row back into a detached
 * MediaSize. RServerAttachment and RGeekFile call toRealmObject to create the size row they link
 * to. A null size yields a null link, and fromRealm turns a null link back into a null MediaSize.
 */
package com.ralvevex.app397.db.model.file;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.file.MediaSize;

import io.realm.RMediaSizeRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of MediaSize, linked from RServerAttachment and RGeekFile.
 */
public class RMediaSize extends RealmObject implements RealmConvertAdapter<MediaSize>, RMediaSizeRealmProxyInterface {

    private int width;
    private int height;

    public RMediaSize() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, MediaSize model) {
        RMediaSize rObject = null;
        if (model != null) {
            // Creates a new row, so this must run inside a write transaction.
            rObject = realm.createObject(RMediaSize.class);
            // Each call makes its own row, so two parents never share a size row, even when their
            // sizes are equal.
            rObject.realmSet$width(model.width());
            rObject.realmSet$height(model.height());
        }
        return rObject;
    }

    @Override
    public MediaSize fromRealm(RealmObject object) {
        MediaSize mediaSize = null;
        if (object != null) {
            RMediaSize rMediaSize = (RMediaSize) object;
            mediaSize = new MediaSize();
            // Example: a row holding width 640 and height 480 reads back as a new MediaSize with
            // 640 and 480. Nothing links the returned object to the row.
            mediaSize.setWidth(rMediaSize.realmGet$width());
            mediaSize.setHeight(rMediaSize.realmGet$height());
        }
        return mediaSize;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }
}
