// Small replacement for afinal's FinalDb (afinal is served by no registry): keeps plain objects in SQLite, one
// table per class (named by @Table, else by the class name), one column per field of a simple type, the key being
// the @Id field (else a field named id or _id). Values always go in as parameters.
package net.tsz.afinal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Only save, findAll and deleteAll are offered, whereas afinal's FinalDb also has update, delete,
 * deleteById, findById and findAllByWhere. Only fields of type String, boolean, int, long, float
 * or double (or their boxed types) become columns; sqlType gives null for any other type, so
 * describe leaves such fields out without an error.
 */
public class FinalDb {

    private static final Map<String, FinalDb> INSTANCES = new HashMap<String, FinalDb>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** One FinalDb per database file, opened (and made) in the app's database folder. */
    public static synchronized FinalDb create(Context context, String dbName) {
        FinalDb finalDb = INSTANCES.get(dbName);
        if (finalDb == null) {
            finalDb = new FinalDb(context.getApplicationContext()
                    .openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Inserts the object as a new row; an integer key left at 0 is assigned by SQLite and set back. */
    public void save(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            Object key = table.id.get(entity);
            boolean generated = isInteger(table.id.getType()) && (key == null || ((Number) key).longValue() == 0);
            for (Field field : table.columns) {
                if (field != table.id || !generated) {
                    putValue(values, columnName(table, field), field.get(entity));
                }
            }
            long rowId = db.insert(quote(table.name), null, values);
            if (generated && rowId != -1) {
                setValue(entity, table.id, rowId);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        TableInfo table = checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(quote(table.name), null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field field : table.columns) {
                    int index = cursor.getColumnIndex(columnName(table, field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        setValue(entity, field, readValue(cursor, index, field.getType()));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAll(Class<?> clazz) {
        TableInfo table = checkTable(clazz);
        db.delete(quote(table.name), null, null);
    }

    // ---- mapping ----

    private static final class TableInfo {
        String name;
        Field id;
        String idColumn;
        final List<Field> columns = new ArrayList<Field>();
    }

    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private synchronized TableInfo checkTable(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = describe(clazz);
            tables.put(clazz, table);
        }
        if (checkedTables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            boolean first = true;
            for (Field field : table.columns) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(columnName(table, field))).append(' ').append(sqlType(field.getType()));
                if (field == table.id) {
                    sql.append(isInteger(field.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(')');
            db.execSQL(sql.toString());
        }
        return table;
    }

    private static TableInfo describe(Class<?> clazz) {
        TableInfo table = new TableInfo();
        Table annotation = clazz.getAnnotation(Table.class);
        table.name = annotation != null && annotation.name().length() > 0
                ? annotation.name() : clazz.getName().replace('.', '_');
        Field byName = null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                table.columns.add(field);
                Id id = field.getAnnotation(Id.class);
                if (id != null && table.id == null) {
                    table.id = field;
                    table.idColumn = id.column().length() > 0 ? id.column() : field.getName();
                } else if (byName == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    byName = field;
                }
            }
        }
        if (table.id == null) {
            if (byName == null) {
                throw new IllegalArgumentException(clazz.getName() + " has no @Id field and no id or _id field");
            }
            table.id = byName;
            table.idColumn = byName.getName();
        }
        return table;
    }

    private static String columnName(TableInfo table, Field field) {
        return field == table.id ? table.idColumn : field.getName();
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (isInteger(type) || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Number) {
            if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    private static void setValue(Object entity, Field field, Object value) {
        try {
            Class<?> type = field.getType();
            if (value instanceof Long && (type == int.class || type == Integer.class)) {
                value = ((Long) value).intValue();
            }
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make a " + clazz.getName(), e);
        }
    }
}
