/*
 * Converts a FeedOwner to and from a Realm row that holds its id, user name and image name.
 * toRealmObject creates and fills a managed row from the model, and fromRealm copies any row of
 * this type into a new, detached FeedOwner. Both return null when given null. Neither method reads
 * the fields of the instance it is called on, so a throwaway new RFeedOwner() can serve as the
 * converter.
 */
package com.ralvevex.app397.db.model.feed;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.feed.FeedOwner;

import io.realm.RFeedOwnerRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of FeedOwner, linked from RFeedModel.
 */
public class RFeedOwner extends RealmObject implements RealmConvertAdapter<FeedOwner>, RFeedOwnerRealmProxyInterface {

    private int id;
    private String userName;
    private String imageName;

    public RFeedOwner() {
        // Realm builds managed objects through a proxy subclass, and that proxy needs its object
        // context injected here. A plain new RFeedOwner() skips this branch and stays an unmanaged
        // instance.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, FeedOwner model) {
        RFeedOwner rObject = null;
        if (model != null) {
            // Creates a new row, so this must run inside a write transaction.
            rObject = realm.createObject(RFeedOwner.class);
            rObject.realmSet$id(model.id());
            rObject.realmSet$userName(model.userName());
            rObject.realmSet$imageName(model.imageName());
        }
        return rObject;
    }

    @Override
    public FeedOwner fromRealm(RealmObject object) {
        FeedOwner feedOwner = null;
        if (object != null) {
            // The cast accepts only RFeedOwner rows; any other RealmObject throws
            // ClassCastException.
            RFeedOwner rFeedOwner = (RFeedOwner) object;
            feedOwner = new FeedOwner();
            // Values are copied out of the row, so the returned FeedOwner keeps them even after
            // the row changes later.
            feedOwner.setId(rFeedOwner.realmGet$id());
            feedOwner.setUserName(rFeedOwner.realmGet$userName());
            feedOwner.setImageName(rFeedOwner.realmGet$imageName());
        }
        return feedOwner;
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
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    @Override
    public String realmGet$imageName() {
        return imageName;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }
}
