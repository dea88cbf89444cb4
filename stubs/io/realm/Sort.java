// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer):
// sort order of RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
