// Stands in for Realm Java (io.realm.RealmResults): the rows a query found, in stored order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    /**
     * Deletes every found row from the store. Needs a write transaction.
     */
    public boolean deleteAllFromRealm() {
        for (E row : this) {
            row.deleteFromRealm();
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
