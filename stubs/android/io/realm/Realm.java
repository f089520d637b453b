/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it. Every instance reads and writes
 * the one store of the process, so objects read stay usable after close().
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm implements Closeable {

    /** The block run by {@link #executeTransaction(Transaction)}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private boolean closed;

    private Realm() {
    }

    /** The in-memory store needs no set-up; kept so the app's start-up reads as it would with Realm. */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public RealmConfiguration getConfiguration() {
        return new RealmConfiguration();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Waits while another thread writes; a second begin on the same thread throws, as in Realm. */
    public void beginTransaction() {
        Store.begin(this);
    }

    public void commitTransaction() {
        Store.commit();
    }

    /** True while this thread is inside a write transaction, begun on any instance. */
    public boolean isInTransaction() {
        return Store.inTransaction();
    }

    /** Commits when the block returns; when it throws, ends the transaction and rethrows. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                Store.end();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object and returns the stored one. An object with the @PrimaryKey value
     * of a stored one is copied into that stored object instead. Linked objects and lists are
     * stored the same way.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return Store.copyOrUpdate(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(Store.copyOrUpdate(object));
        }
        return stored;
    }

    /** A new stored object, built by the class's no-argument constructor. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return Store.create(clazz, null, false);
    }

    /** A new stored object with the given @PrimaryKey value, which must not be stored yet. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        return Store.create(clazz, primaryKeyValue, true);
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        Store.deleteAll(clazz);
    }

    /** Unmanaged deep copies, which later writes to the store do not change. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        synchronized (Store.LOCK) {
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            List<E> copies = new ArrayList<>();
            for (E object : realmObjects) {
                copies.add(Store.detach(object, done));
            }
            return copies;
        }
    }

    /** An unmanaged deep copy of one object, which later writes to the store do not change. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(java.util.Collections.singletonList(realmObject)).get(0);
    }

    public boolean isClosed() {
        return closed;
    }

    /** Closing the instance that began a transaction ends it; the stored objects stay readable. */
    @Override
    public void close() {
        if (Store.isWriter(this)) {
            Store.end();
        }
        closed = true;
    }
}
