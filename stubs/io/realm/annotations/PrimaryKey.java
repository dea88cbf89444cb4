// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer):
// marks the primary key field: copyToRealm refuses a second object with the same value.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
