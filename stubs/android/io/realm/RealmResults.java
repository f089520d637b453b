/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * The objects a query found: the stored objects themselves, in a list that cannot be changed.
 * It holds what the store had when it was made; a change listener brings it up to date.
 */
public class RealmResults<E> extends AbstractList<E> {

    private static final OrderedCollectionChangeSet CHANGES = new OrderedCollectionChangeSet() {
    };

    private final Supplier<List<E>> source;
    private volatile List<E> items;
    private final List<Runnable> listeners = new ArrayList<>();

    RealmResults(Supplier<List<E>> source) {
        this.source = source;
        this.items = source.get();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    /** A sorted copy, ascending by the field (null values first). */
    public RealmResults<E> sort(String fieldName) {
        return new RealmResults<>(() -> sorted(source.get(), fieldName));
    }

    /** Deletes these objects from the store (inside a write transaction) and empties the results. */
    public boolean deleteAllFromRealm() {
        List<E> deleted = items;
        Store.remove(deleted);
        items = Collections.emptyList();
        return !deleted.isEmpty();
    }

    /**
     * Called on this thread's Looper after a commit that changed which objects the results hold,
     * as Realm delivers its notifications.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Change listeners need a thread with a Looper.");
        }
        Handler handler = new Handler(looper);
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                Store.watch(this);
            }
            listeners.add(() -> handler.post(() -> {
                List<E> fresh = source.get();
                if (!sameObjects(items, fresh)) {
                    items = fresh;
                    listener.onChange(this, CHANGES);
                }
            }));
        }
    }

    void postRefresh() {
        synchronized (listeners) {
            for (Runnable listener : listeners) {
                listener.run();
            }
        }
    }

    static <T> List<T> sorted(List<T> objects, String fieldName) {
        List<T> copy = new ArrayList<>(objects);
        if (!copy.isEmpty()) {
            List<Field> path = Store.path(copy.get(0).getClass(), fieldName);
            copy.sort((a, b) -> Store.compare(Store.value(a, path), Store.value(b, path)));
        }
        return copy;
    }

    private static boolean sameObjects(List<?> a, List<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }
}
