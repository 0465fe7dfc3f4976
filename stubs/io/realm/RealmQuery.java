// Stands in for Realm Java (io.realm.RealmQuery): filters the stored rows of one class by field
// equality.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> mClass;
    private final List<E> mRows;

    @SuppressWarnings("unchecked")
    RealmQuery(Class<E> clazz, List<RealmObject> rows) {
        mClass = clazz;
        // Rows are snapshotted here, at where(); Realm Java queries the data only when findFirst
        // or findAll runs.
        mRows = new ArrayList<>((List<E>) (List<?>) rows);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, value);
    }

    /**
     * Null when no row matches.
     */
    public E findFirst() {
        return mRows.isEmpty() ? null : mRows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRows);
    }

    RealmQuery<E> keep(String fieldName, Object value) {
        Field field = Realm.field(mClass, fieldName);
        for (Iterator<E> iterator = mRows.iterator(); iterator.hasNext(); ) {
            Object fieldValue = Realm.get(field, iterator.next());
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                iterator.remove();
            }
        }
        return this;
    }
}
