// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer): a
// query on one model class; equalTo conditions are joined with AND. Field names are the Java
// field names; an unknown field or a value of the wrong type throws IllegalArgumentException.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Query methods here check neither that the Realm is open nor which thread calls them, unlike
 * Realm's RealmQuery, which throws IllegalStateException on a closed Realm or another thread.
 */
public class RealmQuery<E extends RealmModel> {

    /** field == value. */
    static final class Condition {
        final Field field;
        final Object value;

        Condition(Field field, Object value) {
            this.field = field;
            this.value = value;
        }

        boolean matches(Object row) {
            Object v = RealmStore.read(field, row);
            if (value == null || v == null) {
                return value == v;
            }
            if (value instanceof Number && v instanceof Number) {
                return ((Number) value).longValue() == ((Number) v).longValue();
            }
            return value.equals(v);
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        RealmStore.fields(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value, Boolean.class);
    }

    /** Live results: they follow later commits (see Realm). */
    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, conditions, null, null);
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> rows = run(realm.store, clazz, conditions);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Sum of a numeric field over the matches: a Long for integer fields, a Double otherwise. */
    public Number sum(String fieldName) {
        Field f = RealmStore.field(clazz, fieldName);
        Class<?> t = box(f.getType());
        if (!Number.class.isAssignableFrom(t)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field");
        }
        boolean integral = t == Long.class || t == Integer.class || t == Short.class || t == Byte.class;
        long l = 0;
        double d = 0;
        for (E row : run(realm.store, clazz, conditions)) {
            Number n = (Number) RealmStore.read(f, row);
            if (n != null) {
                l += n.longValue();
                d += n.doubleValue();
            }
        }
        return integral ? (Number) l : (Number) d;
    }

    private RealmQuery<E> add(String fieldName, Object value, Class<?> kind) {
        Field f = RealmStore.field(clazz, fieldName);
        Class<?> t = box(f.getType());
        boolean ok = kind == Long.class
                ? t == Long.class || t == Integer.class || t == Short.class || t == Byte.class
                : t == kind;
        if (!ok) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + f.getType().getSimpleName() + ", queried with " + (value == null ? kind.getSimpleName() : value.getClass().getSimpleName()));
        }
        conditions.add(new Condition(f, value));
        return this;
    }

    static <E> List<E> run(RealmStore store, Class<E> clazz, List<Condition> conditions) {
        List<E> out = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            boolean all = true;
            for (Condition c : conditions) {
                if (!c.matches(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                out.add(row);
            }
        }
        return out;
    }

    static List<Condition> copy(List<Condition> conditions) {
        return Collections.unmodifiableList(new ArrayList<>(conditions));
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == char.class) return Character.class;
        return t;
    }
}
