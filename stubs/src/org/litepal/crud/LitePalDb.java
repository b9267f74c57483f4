/* Stand-in for the LitePal library: the SQLite work behind LitePal and LitePalSupport. */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One database file, litepal.db. Column types: text for String, integer for whole numbers and
 * booleans, real for float and double; fields of other types are not stored. Values always go in
 * as parameters.
 */
public final class LitePalDb {

    private static Context sContext;
    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private LitePalDb() {
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sDb = null;
        sTables.clear();
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (sDb == null || !sDb.isOpen()) {
            // The database name is fixed to litepal.db here, while LitePal takes the database name
            // and version from litepal.xml.
            sDb = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            sTables.clear();
        }
        // Tables are only made with CREATE TABLE IF NOT EXISTS and never altered. A field added to
        // an entity after its table exists gets no column, so saving that entity then fails.
        // LitePal instead upgrades the table when the version in litepal.xml rises.
        if (sTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(table(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            sDb.execSQL(sql.append(')').toString());
        }
        return sDb;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.getName().equalsIgnoreCase("id") || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only strings, whole numbers, booleans, float and double are mapped here, so a java.util.Date
     * field is silently not stored, unlike LitePal, which stores Date fields.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    static synchronized boolean save(LitePalSupport model) {
        SQLiteDatabase db = db(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (model.baseObjId > 0
                && db.update(table(model.getClass()), values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table(model.getClass()), null, values);
        if (id == -1) {
            return false;
        }
        model.baseObjId = id;
        return true;
    }

    static synchronized int delete(LitePalSupport model) {
        if (model.baseObjId <= 0) {
            return 0;
        }
        int rows = db(model.getClass()).delete(table(model.getClass()), "id = ?",
                new String[]{String.valueOf(model.baseObjId)});
        model.baseObjId = 0;
        return rows;
    }

    public static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> result = new ArrayList<>();
        SQLiteDatabase db = db(modelClass);
        try (Cursor cursor = db.query(table(modelClass), null, where, args, null, null, "id", limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        read(cursor, index, field, model);
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal cannot make " + modelClass.getName(), e);
        }
        return result;
    }

    private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(model, cursor.getShort(index));
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        }
    }
}
