// Stand-in for LitePal's DataSupport: a small ORM over android.database.sqlite, one table per class (simple name, lower case).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Columns: an "id" INTEGER PRIMARY KEY AUTOINCREMENT, plus every non-static, non-transient field of
 * type String, int, long, short, boolean, float, double (or their boxes) not marked
 * {@code @Column(ignore = true)}. A model field named id is not a column; a numeric one gets the row id.
 * Conditions are {@code "sql with ?", arg1, arg2...}, passed to SQLite as selection arguments.
 */
public class DataSupport {
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static final Set<Class<?>> TABLES = new HashSet<>();
    /**
     * All async work runs here at once, one task at a time on this daemon thread, even if listen
     * is never called; LitePal keeps the task until listen and then starts a new thread for it.
     */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "litepal-async");
            t.setDaemon(true);
            return t;
        }
    });

    transient long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or updates it when this object was saved or loaded before; false on a constraint failure. */
    public boolean save() {
        SQLiteDatabase db = db(getClass());
        try {
            ContentValues values = values(this);
            if (baseObjId > 0 && db.update(table(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            setId(this, db.insertOrThrow(table(getClass()), null, values));
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /** Updates the rows matching the conditions with this object's values, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            // When rows match, this stub leaves baseObjId as it was, while LitePal sets it to the
            // matched row's id, so a later save here may insert a new row instead of updating.
            if (db(getClass()).update(table(getClass()), values(this), conditions[0], args(conditions)) > 0) {
                return true;
            }
        } catch (SQLException e) {
            return false;
        }
        return save();
    }

    /** All or nothing, in one transaction. */
    public static synchronized <T extends DataSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T t : collection) {
                if (!t.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public static <T extends DataSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        final SaveExecutor executor = new SaveExecutor();
        ASYNC.submit(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    ok = saveAll(collection);
                } catch (RuntimeException e) {
                    ok = false;
                }
                executor.finish(ok);
            }
        });
        return executor;
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        final UpdateOrDeleteExecutor executor = new UpdateOrDeleteExecutor();
        ASYNC.submit(new Runnable() {
            @Override
            public void run() {
                int rows;
                try {
                    rows = deleteAll(modelClass, conditions);
                } catch (RuntimeException e) {
                    rows = 0;
                }
                executor.finish(rows);
            }
        });
        return executor;
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return DatabaseUtils.queryNumEntries(db(modelClass), table(modelClass), clause(conditions), args(conditions)) > 0;
    }

    /**
     * LitePal's DataSupport also offers static order, limit, count, findAll and find by id; here a
     * query can only start from where or select.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String orderBy, String limit) {
        String[] cols = null;
        if (columns != null && columns.length > 0) {
            cols = Arrays.copyOf(columns, columns.length + 1);
            cols[columns.length] = "id";
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db(modelClass).query(table(modelClass), cols, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        try {
            Map<String, Integer> index = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                index.put(names[i].toLowerCase(), i);
            }
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = ctor.newInstance();
                for (Field f : fields(modelClass)) {
                    Integer i = index.get(f.getName().toLowerCase());
                    if (i != null) {
                        read(cursor, i, f, model);
                    }
                }
                setId((DataSupport) model, cursor.getLong(index.get("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The database, with the class's table created on first use. */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (TABLES.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(modelClass))
                    .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                Class<?> t = f.getType();
                String type = t == String.class ? "TEXT"
                        : t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "INTEGER";
                sql.append(", \"").append(f.getName()).append("\" ").append(type);
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> list = FIELDS.get(modelClass);
        if (list != null) {
            return list;
        }
        list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !supported(f.getType())
                        || (column != null && column.ignore()) || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        FIELDS.put(modelClass, list);
        return list;
    }

    /**
     * Date and byte[] fields and fields holding other models are left out here, while LitePal
     * stores dates and byte arrays as columns and maps other models as associations.
     */
    private static boolean supported(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == float.class || t == Float.class || t == double.class || t == Double.class;
    }

    private static ContentValues values(DataSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                // Quoted, so a field named like an SQL keyword still works as a column.
                String key = "\"" + f.getName() + "\"";
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(key, ((Number) v).doubleValue());
                } else {
                    values.put(key, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
        } else if (t == String.class) {
            f.set(model, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(model, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(model, c.getShort(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, c.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(model, c.getFloat(i));
        } else {
            f.set(model, c.getDouble(i));
        }
    }

    private static void setId(DataSupport model, long id) {
        model.baseObjId = id;
        for (Class<?> c = model.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                        && (t == long.class || t == Long.class || t == int.class || t == Integer.class)) {
                    try {
                        f.setAccessible(true);
                        f.set(model, t == long.class || t == Long.class ? (Object) id : (Object) (int) id);
                    } catch (IllegalAccessException ignored) {
                    }
                    return;
                }
            }
        }
    }
}
