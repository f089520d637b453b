/*
 * Stand-in for Realm (io.realm): Realm's native library only runs on Android devices, so this
 * in-memory store, written for this app's callers, replaces it. One store per process, shared by
 * every Realm instance; the objects it holds stay readable after their Realm is closed.
 */
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * The stored objects, one table (insertion-ordered list) per model class. Stored ("managed")
 * objects are handed out as they are, so setter calls on them change the stored data. Every table
 * access holds {@link #LOCK}; a write transaction also holds {@link #WRITE}, one thread at a time,
 * as Realm allows one writer at a time.
 */
final class Store {

    static final Object LOCK = new Object();
    private static final ReentrantLock WRITE = new ReentrantLock();

    private static final Map<Class<?>, List<Object>> TABLES = new LinkedHashMap<>();
    private static final Set<Object> MANAGED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();
    private static final List<RealmResults<?>> WATCHED = new CopyOnWriteArrayList<>();

    /** The Realm instance that began the running transaction. */
    private static Realm writer;

    private Store() {
    }

    // ---- transactions ----

    static void begin(Realm realm) {
        if (WRITE.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        WRITE.lock();
        writer = realm;
    }

    static void commit() {
        end();
        for (RealmResults<?> results : WATCHED) {
            results.postRefresh();
        }
    }

    /** Ends the transaction; what it wrote stays (the app never rolls a transaction back). */
    static void end() {
        requireTransaction();
        writer = null;
        WRITE.unlock();
    }

    static boolean inTransaction() {
        return WRITE.isHeldByCurrentThread();
    }

    static boolean isWriter(Realm realm) {
        return inTransaction() && writer == realm;
    }

    private static void requireTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    static void watch(RealmResults<?> results) {
        WATCHED.add(results);
    }

    // ---- writes ----

    /** Stores a copy of the object, or copies its fields into the stored object with its primary key. */
    @SuppressWarnings("unchecked")
    static <E> E copyOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            requireTransaction();
            return (E) store(object, new IdentityHashMap<>());
        }
    }

    /** What a managed RealmList holds: an unmanaged model object is stored first, as Realm does. */
    static <E> E adopt(E element) {
        if (!(element instanceof RealmModel)) {
            return element;
        }
        synchronized (LOCK) {
            if (MANAGED.contains(element)) {
                return element;
            }
            return copyOrUpdate(element);
        }
    }

    static <E> E create(Class<E> clazz, Object primaryKey, boolean withKey) {
        synchronized (LOCK) {
            requireTransaction();
            E object = newInstance(clazz);
            if (withKey) {
                Field key = primaryKeyField(clazz);
                if (key == null) {
                    throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
                }
                if (find(clazz, key, primaryKey) != null) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
                }
                set(key, object, primaryKey);
            }
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            done.put(object, object);
            copyFields(object, object, done);
            table(clazz).add(object);
            MANAGED.add(object);
            return object;
        }
    }

    static void deleteAll(Class<?> clazz) {
        synchronized (LOCK) {
            requireTransaction();
            List<Object> table = TABLES.get(clazz);
            if (table != null) {
                remove(new ArrayList<>(table));
            }
        }
    }

    /** Removes the objects from their tables, and from every list and link that points at them. */
    static void remove(Collection<?> objects) {
        synchronized (LOCK) {
            requireTransaction();
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(objects);
            for (List<Object> table : TABLES.values()) {
                table.removeIf(gone::contains);
            }
            MANAGED.removeAll(gone);
            for (List<Object> table : TABLES.values()) {
                for (Object object : table) {
                    for (Field field : fields(object.getClass())) {
                        Object value = get(field, object);
                        if (value instanceof RealmList) {
                            ((RealmList<?>) value).removeIf(gone::contains);
                        } else if (value != null && gone.contains(value)) {
                            set(field, object, null);
                        }
                    }
                }
            }
        }
    }

    private static Object store(Object object, IdentityHashMap<Object, Object> done) {
        if (MANAGED.contains(object)) {
            return object;
        }
        Object stored = done.get(object);
        if (stored != null) {
            return stored;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKeyField(clazz);
        Object target = key != null ? find(clazz, key, get(key, object)) : null;
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        copyFields(object, target, done);
        if (isNew) {
            table(clazz).add(target);
            MANAGED.add(target);
        }
        return target;
    }

    /** Copies every field; linked objects are stored too, lists become managed lists (never null). */
    private static void copyFields(Object source, Object target, IdentityHashMap<Object, Object> done) {
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmModel) {
                value = store(value, done);
            } else if (value instanceof RealmList || (value == null && field.getType() == RealmList.class)) {
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element instanceof RealmModel ? store(element, done) : element);
                    }
                }
                list.managed = true;
                value = list;
            }
            set(field, target, value);
        }
    }

    // ---- reads ----

    static <E> List<E> all(Class<E> clazz) {
        synchronized (LOCK) {
            List<Object> table = TABLES.get(clazz);
            List<E> copy = new ArrayList<>();
            if (table != null) {
                for (Object object : table) {
                    copy.add(clazz.cast(object));
                }
            }
            return copy;
        }
    }

    static Set<Class<? extends RealmModel>> classes() {
        synchronized (LOCK) {
            Set<Class<? extends RealmModel>> classes = new LinkedHashSet<>();
            for (Class<?> clazz : TABLES.keySet()) {
                classes.add(clazz.asSubclass(RealmModel.class));
            }
            return classes;
        }
    }

    /** A deep copy that is not managed: lists become plain RealmLists, links are copied as well. */
    @SuppressWarnings("unchecked")
    static <E> E detach(E object, IdentityHashMap<Object, Object> done) {
        if (!(object instanceof RealmModel)) {
            return object;
        }
        Object copy = done.get(object);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(detach(element, done));
                }
                value = list;
            } else {
                value = detach(value, done);
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    // ---- fields ----

    /** The value at a field path such as "id" or "parent.id"; null when a link on the way is null. */
    static Object value(Object object, List<Field> path) {
        Object value = object;
        for (Field field : path) {
            if (value == null) {
                return null;
            }
            value = get(field, value);
        }
        return value;
    }

    static List<Field> path(Class<?> clazz, String fieldName) {
        List<Field> path = new ArrayList<>();
        Class<?> owner = clazz;
        for (String name : fieldName.split("\\.")) {
            Field found = null;
            for (Field field : fields(owner)) {
                if (field.getName().equals(name)) {
                    found = field;
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                        + clazz.getSimpleName() + "'.");
            }
            path.add(found);
            owner = found.getType();
        }
        return path;
    }

    /** Compares numbers by value (an int field with an Integer or Long argument), anything else by equals. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    /** Sort order: null first, numbers by value, then the values' natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static Object find(Class<?> clazz, Field key, Object keyValue) {
        List<Object> table = TABLES.get(clazz);
        if (table != null) {
            for (Object object : table) {
                if (same(get(key, object), keyValue)) {
                    return object;
                }
            }
        }
        return null;
    }

    private static List<Object> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The stored fields of a model class: every instance field that is neither static nor transient. */
    static Field[] fields(Class<?> clazz) {
        Field[] cached = FIELDS.get(clazz);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        cached = fields.toArray(new Field[0]);
        FIELDS.put(clazz, cached);
        return cached;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Model classes are built through their no-argument constructor, as Realm does. A Kotlin
     * secondary constructor whose parameters all have defaults (`constructor(id: String = "")`)
     * has no such constructor on the JVM; its defaults are applied through the synthetic
     * constructor Kotlin emits for them (real parameters, bit masks, DefaultConstructorMarker).
     */
    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> noArguments = clazz.getDeclaredConstructor();
            noArguments.setAccessible(true);
            return noArguments.newInstance();
        } catch (NoSuchMethodException e) {
            // built through Kotlin's defaults below
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + clazz.getName(), e);
        }
        try {
            for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                int count = types.length;
                if (count >= 2 && types[count - 1].getName().equals("kotlin.jvm.internal.DefaultConstructorMarker")) {
                    Object[] args = new Object[count];
                    int real = 0;
                    while (real + (real + 31) / 32 + 1 < count) {
                        real++;
                    }
                    for (int i = 0; i < real; i++) {
                        args[i] = zero(types[i]);
                    }
                    for (int i = real; i < count - 1; i++) {
                        args[i] = -1;
                    }
                    constructor.setAccessible(true);
                    return (E) constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + clazz.getName(), e);
        }
        throw new IllegalStateException("Class " + clazz.getName() + " needs a no-argument constructor");
    }

    private static Object zero(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
    }
}
