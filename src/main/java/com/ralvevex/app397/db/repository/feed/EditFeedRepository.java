/*
 * Stores and reads EditFeedModel items in the default Realm, handing each conversion to RealmUtils
 * with a new REditFeedModel and matching removals on the id field.
 */
package com.ralvevex.app397.db.repository.feed;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.feed.REditFeedModel;
import com.ralvevex.app397.db.repository.Repository;
import com.ralvevex.app397.model.feed.EditFeedModel;

import io.realm.Realm;

public class EditFeedRepository extends Repository<EditFeedModel> {

    /**
     * Opened at construction; Realm ties it to that thread, and close() must be called to release
     * it.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(EditFeedModel item) {
        RealmUtils.add(mRealm, item, new REditFeedModel());
    }

    @Override
    public void remove(EditFeedModel item) {
        RealmUtils.remove(mRealm, REditFeedModel.class, "id", item.id());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public EditFeedModel first() {
        return RealmUtils.first(mRealm, REditFeedModel.class, new REditFeedModel());
    }

}
