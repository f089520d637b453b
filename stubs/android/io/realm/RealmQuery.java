/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory version, written for this app's callers, replaces it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions on the stored objects of one class, read from their fields by name (a dotted name
 * follows links). Each call adds its condition to this query (all must hold) and returns it.
 */
public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        List<Field> path = path(fieldName, String.class);
        conditions.add(object -> Store.same(Store.value(object, path), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        List<Field> path = path(fieldName, Number.class);
        conditions.add(object -> Store.same(Store.value(object, path), value));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        List<Field> path = path(fieldName, Number.class);
        conditions.add(object -> {
            Object fieldValue = Store.value(object, path);
            return fieldValue != null && Store.compare(fieldValue, value) > 0;
        });
        return this;
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        List<Field> path = path(fieldName, String.class);
        conditions.add(object -> {
            Object fieldValue = Store.value(object, path);
            return fieldValue != null && ((String) fieldValue).endsWith(value);
        });
        return this;
    }

    /** The matching objects, in the order they were stored. */
    public RealmResults<E> findAll() {
        List<Predicate<Object>> fixed = new ArrayList<>(conditions);
        return new RealmResults<>(() -> run(fixed));
    }

    public E findFirst() {
        List<E> found = run(conditions);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> run(List<Predicate<Object>> checks) {
        List<E> found = new ArrayList<>();
        for (E object : Store.all(clazz)) {
            boolean matches = true;
            for (Predicate<Object> check : checks) {
                matches = matches && check.test(object);
            }
            if (matches) {
                found.add(object);
            }
        }
        return found;
    }

    /** The field path, checked to exist and to hold the kind of value the condition compares with. */
    private List<Field> path(String fieldName, Class<?> kind) {
        List<Field> path = Store.path(clazz, fieldName);
        Class<?> type = path.get(path.size() - 1).getType();
        boolean fits = kind == String.class ? type == String.class
                : Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class && type != char.class);
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + type.getSimpleName() + ", expected " + kind.getSimpleName() + ".");
        }
        return path;
    }
}
