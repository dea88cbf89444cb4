// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer): base
// class of the models. A model object is "managed" when it is the copy held by the store
// (returned by copyToRealm or a query); setters on it change the stored data directly.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this stored object from the store; needs a write transaction. */
    public final void deleteFromRealm() {
        RealmStore store = Realm.currentStore();
        if (store == null || !store.isManaged(this)) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        }
        store.requireWrite();
        store.remove(this);
        store.changed();
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        RealmStore store = Realm.currentStore();
        return store != null && store.isManaged(object);
    }
}
