// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer):
// marks a field that is not stored: copyToRealm does not copy it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
