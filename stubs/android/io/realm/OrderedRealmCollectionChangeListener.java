/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

/** Told when the results it listens to change (see RealmResults.addChangeListener). */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
