/*
 * Specification variant that produces its matching results as RealmResults queried from a given
 * Realm.
 */
package com.ralvevex.app397.db.specification;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

public interface RealmSpecification<T extends RealmObject> extends Specification {

    RealmResults<T> toRealmResults(Realm object);

}
