// Stands in for Realm Java (io.realm.Realm): an in-memory store shared by every instance in the
// process. createObject stores the new instance itself (no proxies); copyToRealmOrUpdate and insert
// store a copy of an unmanaged object, with its links and lists. Meant for one thread, as the app
// uses it.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, List<RealmObject>> sTables = new HashMap<>();
    private static boolean sInTransaction;

    private boolean mClosed;

    /**
     * Each call makes a new instance over the shared static tables and needs no Realm.init; Realm
     * Java keeps one counted instance per thread and throws if Realm.init was never called.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        mClosed = true;
    }

    public void beginTransaction() {
        checkOpen();
        // The flag is static, so beginTransaction on any second instance throws, where Realm Java
        // makes a call on another thread wait for the write lock.
        if (sInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        sInTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        checkInTransaction();
        sInTransaction = false;
    }

    /**
     * Stores and returns a new object whose list fields are empty managed lists.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        // No primary-key check is made, while Realm Java throws here for a class with @PrimaryKey,
        // which must use createObject(Class, Object).
        checkOpen();
        checkInTransaction();
        E object = newInstance(clazz);
        for (Field field : fields(clazz)) {
            if (field.getType() == RealmList.class) {
                set(field, object, new RealmList<>(true));
            }
        }
        return store(object);
    }

    /**
     * Stores a copy of an unmanaged object, or updates the stored row with the same primary key.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // A null object returns null and a class without @PrimaryKey always gets a new row; Realm
        // Java throws IllegalArgumentException in both cases.
        checkOpen();
        return copy(object);
    }

    /**
     * Stores a copy of an unmanaged object; a managed one is already stored and is left as it is.
     */
    public void insert(RealmObject object) {
        // A primary key that is already stored updates that row, where Realm Java's insert throws
        // RealmPrimaryKeyConstraintException.
        checkOpen();
        copy(object);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz, table(clazz));
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    static void checkInTransaction() {
        if (!sInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E object) {
        checkInTransaction();
        if (object == null || object.mManaged) {
            return object;
        }
        Class<E> clazz = (Class<E>) object.getClass();
        E target = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                target = new RealmQuery<>(clazz, table(clazz)).keep(field.getName(), get(field, object)).findFirst();
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (field.getType() == RealmList.class) {
                RealmList<Object> list = new RealmList<>(true);
                if (value != null) {
                    for (Object element : (RealmList<?>) value) {
                        list.add(element);
                    }
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = copy((RealmObject) value);
            }
            set(field, target, value);
        }
        return isNew ? store(target) : target;
    }

    static void delete(RealmObject object) {
        checkInTransaction();
        table(object.getClass()).removeIf(row -> row == object);
        for (List<RealmObject> rows : sTables.values()) {
            for (RealmObject row : rows) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value == object) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(element -> element == object);
                    }
                }
            }
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<RealmObject> table(Class<?> clazz) {
        return sTables.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    private static <E extends RealmObject> E store(E object) {
        object.mManaged = true;
        table(object.getClass()).add(object);
        return object;
    }

    /**
     * The persisted fields: every non-static field declared below RealmObject.
     */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
