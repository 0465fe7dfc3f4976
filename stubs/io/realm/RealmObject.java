// Stands in for Realm Java (io.realm.RealmObject): base of the stored models of the in-memory
// stand-in. A managed object is the stored instance itself.
package io.realm;

public abstract class RealmObject {

    boolean mManaged;

    public boolean isManaged() {
        return mManaged;
    }

    /**
     * Removes this row from the store and from every list or link that points at it. Needs a write
     * transaction.
     */
    public void deleteFromRealm() {
        if (!mManaged) {
            throw new IllegalStateException("Only managed objects can be deleted");
        }
        Realm.delete(this);
    }
}
