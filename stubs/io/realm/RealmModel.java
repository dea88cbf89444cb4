// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer):
// marker of classes the store can hold.
package io.realm;

public interface RealmModel {
}
