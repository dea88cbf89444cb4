// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer): the
// in-memory database behind Realm. One table (a list in insertion order) per model class; stored
// objects are the "managed" ones, and their fields are read through reflection on the declared
// fields of the model (static, transient and @Ignore fields are not stored).
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<Class<?>, Map<String, Field>> SCHEMA = new ConcurrentHashMap<>();

    final String key;
    /** Held by the thread inside a write transaction. */
    final ReentrantLock writeLock = new ReentrantLock();
    /** Open Realm instances on this store. */
    final List<Realm> open = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final Set<RealmModel> managed = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
    private long version;

    RealmStore(String key) {
        this.key = key;
    }

    synchronized long version() {
        return version;
    }

    /** Records a change: bumps the version, which the calling thread's instances see at once. */
    long changed() {
        long v;
        synchronized (this) {
            v = ++version;
        }
        Thread me = Thread.currentThread();
        for (Realm r : open) {
            if (r.thread == me) {
                r.seenVersion = v;
            }
        }
        return v;
    }

    synchronized boolean isManaged(Object o) {
        return o instanceof RealmModel && managed.contains(o);
    }

    synchronized void insert(RealmModel o) {
        Class<?> c = o.getClass();
        Field pk = primaryKey(c);
        List<RealmModel> table = tables.get(c);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(c, table);
        }
        if (pk != null) {
            Object v = read(pk, o);
            for (RealmModel row : table) {
                if (v == null ? read(pk, row) == null : v.equals(read(pk, row))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + v);
                }
            }
        }
        table.add(o);
        managed.add(o);
    }

    synchronized boolean remove(RealmModel o) {
        if (!managed.remove(o)) {
            return false;
        }
        List<RealmModel> table = tables.get(o.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == o) {
                    table.remove(i);
                    break;
                }
            }
        }
        return true;
    }

    /** A copy of the rows of class c, in insertion order. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> c) {
        List<RealmModel> table = tables.get(c);
        return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
    }

    /** Checks the caller is inside a write transaction. */
    void requireWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- reflection on the models ----

    /** The stored fields of c by name. */
    static Map<String, Field> fields(Class<?> c) {
        Map<String, Field> f = SCHEMA.get(c);
        if (f == null) {
            f = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || f.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    f.put(field.getName(), field);
                }
            }
            f = Collections.unmodifiableMap(f);
            SCHEMA.put(c, f);
        }
        return f;
    }

    static Field field(Class<?> c, String name) {
        Field f = fields(c).get(name);
        if (f == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a stored field of " + c.getSimpleName());
        }
        return f;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c).values()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object of the same class with the stored fields copied. */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E o) {
        try {
            Constructor<?> ctor = o.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            E copy = (E) ctor.newInstance();
            for (Field f : fields(o.getClass()).values()) {
                f.set(copy, f.get(o));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + o.getClass().getName() + " (it needs a no-argument constructor)", e);
        }
    }
}
