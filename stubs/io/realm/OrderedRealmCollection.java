// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer): an
// ordered collection of stored objects, such as RealmResults.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
