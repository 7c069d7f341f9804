/*
 * Single shared SQLite helper that maps entity classes to tables by reflection. Nothing is created
 * in onCreate. Instead, table builds an entity's table the first time save, delete or
 * getFirstByQuery touch that class. save writes every column of an entity with
 * replace-on-conflict, delete removes by id, and getFirstByQuery rebuilds at most one entity from
 * a row.
 */
package com.lanmevel.doctorcancer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's local database. Each entity class has a table of its own name whose columns are the
 * class's String, int and long fields, keyed by its id field; values are always bound as
 * parameters.
 */
public class DBHelperUtils extends SQLiteOpenHelper {

    /**
     * Created by getInstance and shared by every caller.
     */
    private static DBHelperUtils instance;

    /**
     * Holds the classes whose CREATE statement has already run in this process, so each class runs
     * it once.
     */
    private final Set<Class<?>> tables = new HashSet<Class<?>>();

    private DBHelperUtils(Context context) {
        super(context, "doctorcancer.db", null, 1);
    }

    /**
     * The application context is kept, so the long-lived helper never holds an activity.
     */
    public static synchronized DBHelperUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperUtils(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only fields declared on the class itself count, so inherited fields are left out. Lists and
     * booleans are skipped too; NewsItem's imgList is never stored.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            Class<?> t = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && (t == String.class || t == int.class || t == long.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The database, with the entity's table created on its first use. */
    private synchronized SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = getWritableDatabase();
        // add is true only the first time. IF NOT EXISTS covers a table left by an earlier run.
        // For NewsItem this yields columns such as id INTEGER PRIMARY KEY, title TEXT and likeNum
        // INTEGER.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (");
            for (Field field : columns(type)) {
                sql.append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER")
                        .append("id".equals(field.getName()) ? " PRIMARY KEY" : "").append(", ");
            }
            // Removes the ", " left after the last column.
            sql.setLength(sql.length() - 2);
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** Stores the entity, replacing the row with the same id. */
    public void save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                // Every value is written as text. SQLite stores numbers given to INTEGER columns
                // as integers, and a null field stays NULL.
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // CONFLICT_REPLACE removes any row with the same id before inserting, so saving again
        // overwrites.
        table(entity.getClass()).insertWithOnConflict(entity.getClass().getSimpleName(), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) {
        try {
            // The class must declare a field named id, otherwise the error is rethrown as
            // IllegalStateException.
            Field id = entity.getClass().getDeclaredField("id");
            id.setAccessible(true);
            table(entity.getClass()).delete(entity.getClass().getSimpleName(), "id = ?",
                    new String[]{String.valueOf(id.get(entity))});
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first entity that the selector matches, or null. */
    public Object getFirstByQuery(Selector selector) {
        Class<?> type = selector.getEntityType();
        // A limit of "1" makes SQLite return at most one row.
        Cursor cursor = table(type).query(type.getSimpleName(), null, selector.getWhereClause(),
                selector.getWhereArgs(), null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The entity needs a no-argument constructor.
            Object entity = type.getDeclaredConstructor().newInstance();
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getName());
                if (field.getType() == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (field.getType() == int.class) {
                    field.setInt(entity, cursor.getInt(index));
                } else {
                    // Any field that is neither String nor int is a long, because columns admits
                    // only these three types.
                    field.setLong(entity, cursor.getLong(index));
                }
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs on every path, including the null return.
            cursor.close();
        }
    }
}
