package com.ralvevex.app397.db;

import com.ralvevex.app397.db.model.RealmConvertAdapter;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the repositories and the Realm models. Every write opens and commits
 * its own transaction, except fillRealmList, which runs inside the caller's.
 */
public class RealmUtils {

    /**
     * Adds each source element, converted by the adapter, to the list. A null source adds nothing.
     */
    public static <T> void fillRealmList(Realm realm, RealmList list, List<T> source, RealmConvertAdapter<T> adapter) {
        if (source != null) {
            for (T item : source) {
                list.add(adapter.toRealmObject(realm, item));
            }
        }
    }

    /**
     * Null for a null list, otherwise a new list of the converted elements in stored order.
     */
    public static <T> List<T> createListFromRealmList(RealmList list, RealmConvertAdapter<T> adapter) {
        List<T> result = null;
        if (list != null) {
            result = new ArrayList<>();
            for (Object object : list) {
                result.add(adapter.fromRealm((RealmObject) object));
            }
        }
        return result;
    }

    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        realm.insert(object);
        realm.commitTransaction();
    }

    /**
     * The adapter converts inside the transaction, so it may create managed rows itself.
     */
    public static <T> void add(Realm realm, T item, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        realm.insert(adapter.toRealmObject(realm, item));
        realm.commitTransaction();
    }

    public static void remove(Realm realm, Class<? extends RealmObject> type, String field, int value) {
        realm.beginTransaction();
        realm.where(type).equalTo(field, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public static void remove(Realm realm, Class<? extends RealmObject> type, String field, String value) {
        realm.beginTransaction();
        realm.where(type).equalTo(field, value).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * Does nothing for null, so the result of an empty first() can be passed.
     */
    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void removeAll(Realm realm, Class<? extends RealmObject> type) {
        realm.beginTransaction();
        realm.where(type).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * The first stored row, or null when there is none.
     */
    public static <E extends RealmObject> E first(Realm realm, Class<E> type) {
        return realm.where(type).findFirst();
    }

    public static <T> T first(Realm realm, Class<? extends RealmObject> type, RealmConvertAdapter<T> adapter) {
        return adapter.fromRealm(first(realm, type));
    }
}
