// Stands in for Realm Java (io.realm.internal.RealmObjectProxy). The in-memory stand-in makes no
// proxy subclasses, so no object implements this.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
