// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer): the
// interface of Realm's generated proxy classes. The in-memory store keeps plain model objects, so
// no object implements it; the models only test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
