// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbTableHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Stores and reads entities of one class in its table, field by field through reflection. */
public class AbDBDaoImpl<T> {

    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final String tableName;
    private final List<Field> fields;
    private SQLiteDatabase db;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
        this.tableName = AbTableHelper.getTableName(clazz);
        this.fields = AbTableHelper.getColumnFields(clazz);
    }

    public void startReadableDatabase(boolean transaction) {
        db = dbHelper.getReadableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    public void startWritableDatabase(boolean transaction) {
        db = dbHelper.getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
        }
    }

    public void closeDatabase(boolean transaction) {
        if (db != null && db.isOpen()) {
            if (transaction) {
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            db.close();
        }
        db = null;
    }

    private SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            db = dbHelper.getWritableDatabase();
        }
        return db;
    }

    public long insert(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields) {
                if (AbTableHelper.isAutoId(f)) {
                    continue;
                }
                Object v = f.get(entity);
                String column = AbTableHelper.getColumnName(f);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof Boolean) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(column, ((Number) v).longValue());
                } else {
                    values.put(column, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return db().insert(tableName, null, values);
    }

    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
                             String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(AbTableHelper.getColumnName(f));
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(entity, cursor.getString(index));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(index));
                    } else if (t == short.class || t == Short.class) {
                        f.set(entity, cursor.getShort(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getInt(index) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(index));
                    } else {
                        f.set(entity, cursor.getFloat(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public int queryCount(String selection, String[] selectionArgs) {
        Cursor cursor = db().query(tableName, new String[]{"count(*)"}, selection, selectionArgs, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int deleteAll() {
        return db().delete(tableName, null, null);
    }
}
