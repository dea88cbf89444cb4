// Stand-in for Realm (served as an AAR whose native library is Android-only and whose models need
// a Gradle transformer, so it cannot run on a JVM): an in-memory database that really saves,
// queries, sorts and deletes. Realm.init(Context) opens the store of that app (one per files dir,
// living as long as the process); getDefaultInstance() opens an instance on it. Changes need a
// write transaction (one thread at a time). After a commit, the instances of other looper threads
// see the new data when a message posted to their looper runs, which also calls their change
// listeners (and those of the instances of the committing thread).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    private static final Object LOCK = new Object();
    private static RealmStore current;

    final RealmStore store;
    final Thread thread;
    /** The looper of the opening thread, or null. */
    private final Handler handler;
    /** Version of the data this instance reads (see RealmResults). */
    volatile long seenVersion;
    private volatile boolean closed;
    private boolean inTransaction;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private final List<RealmResults<?>> liveResults = new CopyOnWriteArrayList<>();

    private Realm(RealmStore store) {
        this.store = store;
        this.thread = Thread.currentThread();
        Looper looper = Looper.myLooper();
        this.handler = looper == null ? null : new Handler(looper);
        this.seenVersion = store.version();
    }

    public static void init(Context context) {
        String key = "default";
        try {
            File dir = context.getApplicationContext() != null
                    ? context.getApplicationContext().getFilesDir() : context.getFilesDir();
            if (dir != null) {
                key = dir.getAbsolutePath();
            }
        } catch (RuntimeException e) {
            // keep the default store
        }
        synchronized (LOCK) {
            if (current == null || !current.key.equals(key)) {
                current = new RealmStore(key);
            }
        }
    }

    static RealmStore currentStore() {
        synchronized (LOCK) {
            return current;
        }
    }

    public static Realm getDefaultInstance() {
        RealmStore s = currentStore();
        if (s == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm r = new Realm(s);
        s.open.add(r);
        return r;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction || store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        inTransaction = true;
        seenVersion = store.version();
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.changed();
        store.writeLock.unlock();
        for (final Realm r : store.open) {
            if (r.handler != null) {
                r.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        r.refreshAndNotify();
                    }
                });
            }
        }
    }

    /** Stores a copy of object (fields marked @Ignore are not copied) and returns the stored copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        store.requireWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (store.isManaged(object)) {
            return object;
        }
        E copy = RealmStore.copyOf(object);
        store.insert(copy);
        store.changed();
        return copy;
    }

    /** Called after every commit on this instance's thread. The thread needs a looper. */
    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (handler == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        closed = true;
        listeners.clear();
        liveResults.clear();
        store.open.remove(this);
    }

    public boolean isClosed() {
        return closed;
    }

    // ---- package internals ----

    /** The data version this instance reads: the latest without a looper, else the last one seen. */
    long visibleVersion() {
        return handler == null ? store.version() : seenVersion;
    }

    void addLiveResults(RealmResults<?> results) {
        if (handler == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        for (RealmResults<?> r : liveResults) {
            if (r == results) {
                return;
            }
        }
        liveResults.add(results);
    }

    /** By identity: results with equal rows are still different results. */
    void removeLiveResults(RealmResults<?> results) {
        for (int i = 0; i < liveResults.size(); i++) {
            if (liveResults.get(i) == results) {
                liveResults.remove(i);
                return;
            }
        }
    }

    private void refreshAndNotify() {
        if (closed) {
            return;
        }
        seenVersion = store.version();
        for (RealmResults<?> results : liveResults) {
            results.notifyListeners();
        }
        for (RealmChangeListener<Realm> l : listeners) {
            l.onChange(this);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
