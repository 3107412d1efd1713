/*
 * Stand-in for LitePal (org.litepal), which no registry here serves. It holds only what the app
 * calls: every LitePalSupport subclass is a SQLite table named after the class, with one column per
 * instance field; save() writes an object's fields as a row, findAll reads the rows back into new
 * objects in the order they were saved, deleteAll empties the table.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class LitePal {
    private static SQLiteDatabase database;

    private LitePal() {
    }

    /**
     * Opens (or creates) the app's database; the Application calls this once at start.
     */
    public static void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static <T> List<T> findAll(Class<T> type) {
        List<T> rows = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor cursor = database.query(table(type), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    read(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, row);
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static int deleteAll(Class<?> type) {
        return database.delete(table(type), null, null);
    }

    /**
     * Inserts the object's fields as a new row; returns the row id, or -1 when the insert fails.
     */
    public static long insert(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                String name = field.getName();
                if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1L : 0L);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return database.insert(table(entity.getClass()), null, values);
    }

    /**
     * Creates the class's table when it is missing and returns its name.
     */
    private static String table(Class<?> type) {
        String name = type.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Class<?> kind = field.getType();
            sql.append(", ").append(field.getName()).append(kind == String.class ? " TEXT" : " INTEGER");
        }
        database.execSQL(sql.append(')').toString());
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void read(Cursor cursor, int column, Field field, Object row) throws IllegalAccessException {
        Class<?> kind = field.getType();
        if (kind == String.class) {
            field.set(row, cursor.isNull(column) ? null : cursor.getString(column));
        } else if (kind == boolean.class) {
            field.setBoolean(row, cursor.getLong(column) != 0);
        } else if (kind == int.class) {
            field.setInt(row, cursor.getInt(column));
        } else if (kind == long.class) {
            field.setLong(row, cursor.getLong(column));
        }
    }
}
