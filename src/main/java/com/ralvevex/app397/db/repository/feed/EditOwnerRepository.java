/*
 * Keeps REditOwnerModel objects in the default Realm directly, with no domain conversion; removals
 * match the id field and first() returns the Realm's own object.
 */
package com.ralvevex.app397.db.repository.feed;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.feed.REditOwnerModel;
import com.ralvevex.app397.db.repository.Repository;

import io.realm.Realm;

public class EditOwnerRepository extends Repository<REditOwnerModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(REditOwnerModel item) {
        RealmUtils.add(mRealm, item);
    }

    @Override
    public void remove(REditOwnerModel item) {
        RealmUtils.remove(mRealm, REditOwnerModel.class, "id", item.getId());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public REditOwnerModel first() {
        // Returns null when none is stored; the result is a live Realm object, unusable after
        // close().
        return mRealm.where(REditOwnerModel.class).findFirst();
    }

}
