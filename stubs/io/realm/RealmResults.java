// Stand-in for Realm (cannot run on a JVM: Android-only native library, Gradle transformer): the
// live result of a query. It reruns the query whenever the data version its Realm instance sees
// has changed, so it follows commits (at once on the committing thread, on other looper threads
// when Realm's posted refresh runs). Iteration walks a snapshot, so a loop may change the data.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<RealmQuery.Condition> conditions;
    private final Field sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private List<E> snapshot;
    private long snapshotVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, List<RealmQuery.Condition> conditions, Field sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.conditions = RealmQuery.copy(conditions);
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    private synchronized List<E> rows() {
        long v = realm.visibleVersion();
        if (snapshot == null || v != snapshotVersion) {
            List<E> rows = RealmQuery.run(realm.store, clazz, conditions);
            if (sortField != null) {
                final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
                Collections.sort(rows, new Comparator<E>() {
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    @Override
                    public int compare(E a, E b) {
                        Comparable x = (Comparable) RealmStore.read(sortField, a);
                        Comparable y = (Comparable) RealmStore.read(sortField, b);
                        if (x == null || y == null) {
                            return sign * ((x == null ? 0 : 1) - (y == null ? 0 : 1));
                        }
                        return sign * x.compareTo(y);
                    }
                });
            }
            snapshot = rows;
            snapshotVersion = v;
        }
        return snapshot;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(rows())).iterator();
    }

    /** The same query sorted on fieldName (nulls first in ascending order); also live. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field f = RealmStore.field(clazz, fieldName);
        Class<?> t = f.getType();
        if (!t.isPrimitive() && !Comparable.class.isAssignableFrom(t)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' cannot be sorted on");
        }
        return new RealmResults<>(realm, clazz, conditions, f, sortOrder == null ? Sort.ASCENDING : sortOrder);
    }

    /** Removes every object in these results from the store; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.store.requireWrite();
        List<E> rows = new ArrayList<>(rows());
        for (E row : rows) {
            realm.store.remove(row);
        }
        realm.store.changed();
        return !rows.isEmpty();
    }

    /** Called after each commit, on the thread of the Realm instance these results came from. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.addLiveResults(this);
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            realm.removeLiveResults(this);
        }
    }

    void notifyListeners() {
        for (RealmChangeListener<RealmResults<E>> l : listeners) {
            l.onChange(this);
        }
    }
}
