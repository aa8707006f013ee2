// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.db.orm;

import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps an entity class to a table: @Table names it (else the class name); the @Column fields are
 * its columns, or, in a class without @Column, every plain field (text, number, boolean).
 */
public class AbTableHelper {

    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getSimpleName();
    }

    public static List<Field> getColumnFields(Class<?> clazz) {
        List<Field> all = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    all.add(f);
                }
            }
        }
        List<Field> annotated = new ArrayList<>();
        for (Field f : all) {
            if (f.isAnnotationPresent(Column.class)) {
                annotated.add(f);
            }
        }
        return annotated.isEmpty() ? all : annotated;
    }

    public static String getColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.name() : field.getName();
    }

    /** True for an @Id field that SQLite numbers itself. */
    public static boolean isAutoId(Field field) {
        Class<?> t = field.getType();
        return field.isAnnotationPresent(Id.class)
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    public static void createTables(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> clazz : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
            List<Field> fields = getColumnFields(clazz);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(getColumnName(f)).append(' ');
                if (isAutoId(f)) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sql.append(sqlType(f.getType())).append(f.isAnnotationPresent(Id.class) ? " PRIMARY KEY" : "");
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    public static void dropTables(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> clazz : classes) {
            db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
        }
    }
}
