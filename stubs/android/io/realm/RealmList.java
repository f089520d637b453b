/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A list field of a model. A list held by a stored object is managed: an object added to it is
 * stored as well (inside a write transaction), as Realm does.
 */
public class RealmList<E> extends ArrayList<E> {

    boolean managed;

    public RealmList() {
    }

    @Override
    public boolean add(E element) {
        return super.add(managed ? Store.adopt(element) : element);
    }

    /** A sorted copy, ascending by the field (null values first). */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(() -> RealmResults.sorted(this, fieldName));
    }
}
