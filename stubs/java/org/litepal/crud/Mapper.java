/* Stand-in for the LitePal library (org.litepal), which no registry serves: the small mapper behind
 * it. One table per model class, named after its simple name and created on first use; a column per
 * field of a simple type, the model's own id field being the row id. Every value is a ? parameter. */
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Mapper {

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sCreated = new HashSet<>();
    private static final Map<Class<?>, Model> sModels = new HashMap<>();

    private Mapper() {
    }

    /** Uses litepal.db of the context's app from now on (closing any database opened before). */
    public static synchronized void init(Context context) {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sCreated.clear();
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** Rows of the model's table; where, order and limit are SQL fragments (null: none). */
    public static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] whereArgs,
                                                 String order, String limit) {
        Model model = model(modelClass);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(model.table));
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        if (order != null && !order.isEmpty()) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database(modelClass).rawQuery(sql.toString(), whereArgs)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                if (model.idField != null) {
                    read(cursor, model.idField, row);
                }
                for (Field field : model.fields) {
                    read(cursor, field, row);
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return rows;
    }

    static synchronized boolean save(LitePalSupport object) {
        Model model = model(object.getClass());
        long id = model.getId(object);
        if (id > 0 && update(object, "id=?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(model.table));
        if (model.fields.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder values = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < model.fields.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(model.fields.get(i).getName()));
                values.append(i == 0 ? "?" : ", ?");
            }
            sql.append(") VALUES (").append(values).append(")");
        }
        try (SQLiteStatement statement = database(object.getClass()).compileStatement(sql.toString())) {
            bindFields(statement, model, object);
            long rowId = statement.executeInsert();
            if (rowId == -1) {
                return false;
            }
            model.setId(object, rowId);
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Every stored field is written, including zero, false and null. LitePal's update and
     * updateAll leave fields holding their Java default values untouched unless setToDefault names
     * them. Here a fresh object with one field set overwrites all other columns of the matching
     * rows.
     */
    static synchronized int update(LitePalSupport object, String where, String[] whereArgs) {
        Model model = model(object.getClass());
        if (model.fields.isEmpty()) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(model.table)).append(" SET ");
        for (int i = 0; i < model.fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(model.fields.get(i).getName())).append(" = ?");
        }
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        try (SQLiteStatement statement = database(object.getClass()).compileStatement(sql.toString())) {
            bindFields(statement, model, object);
            if (whereArgs != null) {
                for (int i = 0; i < whereArgs.length; i++) {
                    bind(statement, model.fields.size() + 1 + i, whereArgs[i]);
                }
            }
            return statement.executeUpdateDelete();
        }
    }

    static synchronized int delete(LitePalSupport object) {
        Model model = model(object.getClass());
        long id = model.getId(object);
        if (id <= 0) {
            return 0;
        }
        String sql = "DELETE FROM " + quote(model.table) + " WHERE id=?";
        try (SQLiteStatement statement = database(object.getClass()).compileStatement(sql)) {
            statement.bindLong(1, id);
            return statement.executeUpdateDelete();
        }
    }

    private static SQLiteDatabase database(Class<?> modelClass) {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (sDatabase == null) {
            sDatabase = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        // Runs once per class after each init. CREATE TABLE IF NOT EXISTS leaves an existing table
        // exactly as it was, so a field added to the model later never gets a column. LitePal
        // alters its tables when the version in litepal.xml rises.
        if (sCreated.add(modelClass)) {
            Model model = model(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(model.table))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : model.fields) {
                sql.append(", ").append(quote(field.getName())).append(" ").append(sqlType(field.getType()));
            }
            sDatabase.execSQL(sql.append(")").toString());
        }
        return sDatabase;
    }

    private static Model model(Class<?> modelClass) {
        Model model = sModels.get(modelClass);
        if (model == null) {
            model = new Model(modelClass);
            sModels.put(modelClass, model);
        }
        return model;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The column type of a field type, or null when the type is not stored. */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void bindFields(SQLiteStatement statement, Model model, Object object) {
        for (int i = 0; i < model.fields.size(); i++) {
            try {
                bind(statement, i + 1, model.fields.get(i).get(object));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    private static void read(Cursor cursor, Field field, Object object) throws IllegalAccessException {
        // A field with no column keeps the value the constructor gave it, where LitePal would have
        // added the column. This happens for a field added after the table was made.
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(object, null);
            }
        } else if (type == String.class) {
            field.set(object, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(object, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(object, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(object, cursor.getShort(index));
        } else if (type == float.class || type == Float.class) {
            field.set(object, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(object, cursor.getDouble(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, cursor.getInt(index) != 0);
        }
    }

    /** The stored fields of a model class, walking its hierarchy up to LitePalSupport. */
    private static final class Model {
        final String table;
        /** The model's own long/int id field, or null. */
        Field idField;
        /** The stored fields other than id. */
        final List<Field> fields = new ArrayList<>();

        Model(Class<?> modelClass) {
            table = modelClass.getSimpleName();
            Set<String> names = new HashSet<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                 c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    Column column = field.getAnnotation(Column.class);
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || (column != null && column.ignore()) || sqlType(field.getType()) == null
                            || !names.add(field.getName().toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (!field.getName().equalsIgnoreCase("id")) {
                        fields.add(field);
                    } else if (isIdType(field.getType())) {
                        idField = field;
                    }
                }
            }
        }

        private static boolean isIdType(Class<?> type) {
            return type == long.class || type == Long.class || type == int.class || type == Integer.class;
        }

        long getId(Object object) {
            try {
                Object id = idField != null ? idField.get(object) : null;
                return id != null ? ((Number) id).longValue() : 0;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setId(Object object, long id) {
            if (idField == null) {
                return;
            }
            try {
                Class<?> type = idField.getType();
                idField.set(object, type == long.class || type == Long.class ? (Object) id : (Object) (int) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
