// Stands in for Realm Java (io.realm.RealmList). A managed list belongs to a stored object: adding
// an unmanaged object to it stores a copy of that object, inside a write transaction.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    private final boolean mManaged;

    public RealmList() {
        this(false);
    }

    RealmList(boolean managed) {
        mManaged = managed;
    }

    public boolean isManaged() {
        return mManaged;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean add(E element) {
        if (mManaged) {
            Realm.checkInTransaction();
            if (element instanceof RealmObject) {
                element = (E) Realm.copy((RealmObject) element);
            }
        }
        return super.add(element);
    }
}
