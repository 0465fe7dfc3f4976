/*
 * Stores and reads FeedModel items in the default Realm, converting through RealmUtils with a new
 * RFeedModel each call and removing by the id field.
 */
package com.ralvevex.app397.db.repository.feed;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.feed.RFeedModel;
import com.ralvevex.app397.db.repository.Repository;
import com.ralvevex.app397.model.feed.FeedModel;

import io.realm.Realm;

public class IncomingFeedRepository extends Repository<FeedModel> {

    /**
     * Opened when the repository is built; Realm limits it to that thread, and close() must
     * release it.
     */
    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(FeedModel item) {
        RealmUtils.add(mRealm, item, new RFeedModel());
    }

    @Override
    public void remove(FeedModel item) {
        RealmUtils.remove(mRealm, RFeedModel.class, "id", item.id());
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public FeedModel first() {
        return RealmUtils.first(mRealm, RFeedModel.class, new RFeedModel());
    }

}
