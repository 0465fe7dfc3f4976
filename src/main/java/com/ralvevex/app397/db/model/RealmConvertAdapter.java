package com.ralvevex.app397.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Converts an app model to its Realm-stored form and back. Both directions map null to null.
 */
public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T object);

    T fromRealm(RealmObject object);
}
