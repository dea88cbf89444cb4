// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer):
// told after a commit, on the thread that registered it.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
