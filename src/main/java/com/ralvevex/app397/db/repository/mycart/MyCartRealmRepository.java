/*
 * Keeps the cart in the default Realm by replacement: add() deletes the first stored
 * RCartStorageModel and then inserts the new one, and first() converts the stored entry back to a
 * CartStorageModel through RealmUtils.
 */
package com.ralvevex.app397.db.repository.mycart;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.mycart.RCartStorageModel;
import com.ralvevex.app397.db.repository.Repository;
import com.ralvevex.app397.model.shop.CartStorageModel;

import io.realm.Realm;

public class MyCartRealmRepository extends Repository<CartStorageModel> {

    private final Realm mRealm = Realm.getDefaultInstance();

    @Override
    public void add(CartStorageModel item) {
        // Removal runs before insertion so the new cart takes the place of the first stored one
        // rather than sitting beside it.
        removeOldCartStorage();
        insertNewCartStorage(item);
    }

    private void insertNewCartStorage(CartStorageModel item) {
        mRealm.beginTransaction();
        RCartStorageModel rCartStorageModel = new RCartStorageModel();
        // toRealmObject builds the Realm model from the item, and the cast narrows its return to
        // RCartStorageModel for insert.
        rCartStorageModel = (RCartStorageModel) rCartStorageModel.toRealmObject(mRealm, item);
        mRealm.insert(rCartStorageModel);
        mRealm.commitTransaction();
    }

    private void removeOldCartStorage() {
        RCartStorageModel rOldStorageModel = RealmUtils.first(mRealm, RCartStorageModel.class);
        RealmUtils.remove(mRealm, rOldStorageModel);
    }

    @Override
    public void remove(CartStorageModel item) {}

    @Override
    public CartStorageModel first() {
        return RealmUtils.first(mRealm, RCartStorageModel.class, new RCartStorageModel());
    }

    @Override
    public void close() {
        mRealm.close();
    }

}
