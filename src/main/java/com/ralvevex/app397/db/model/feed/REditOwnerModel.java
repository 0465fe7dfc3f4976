/*
 * Holds an owner's id, name and photo as a Realm row with no conversion adapter; callers work with
 * it through plain getters and setters.
 */
package com.ralvevex.app397.db.model.feed;

import io.realm.REditOwnerModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The owner's edited name and photo, stored as it is until the feed shows them. A null name or
 * photo means unchanged.
 */
public class REditOwnerModel extends RealmObject implements REditOwnerModelRealmProxyInterface {

    private int id;
    private String name;
    private String photo;

    /**
     * Attaches the Realm context only when this is Realm's proxy subclass; a plain new instance
     * stays unmanaged until stored.
     */
    public REditOwnerModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each accessor goes through realmGet$ or realmSet$ rather than the field, so on a Realm proxy
     * it reads or writes the stored row, and setters then need an open write transaction.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(String photo) {
        this.photo = photo;
    }
}
