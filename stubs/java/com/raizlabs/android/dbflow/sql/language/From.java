// Stand-in for the DBFlow runtime (not served by any registry): a query on one table, run on android.database.sqlite;
// the method that ends the chain decides what runs (rows, a count, or a DELETE).
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final ModelAdapter<T> adapter;
    private final ConditionGroup where = ConditionGroup.clause();
    private String orderBy;
    private boolean async;

    From(Class<T> table) {
        this.adapter = FlowManager.getModelAdapter(table);
    }

    public From<T> where(SQLCondition... conditions) {
        for (SQLCondition condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public From<T> and(SQLCondition condition) {
        return where(condition);
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        // A second orderBy replaces the first in this stub; DBFlow adds each one to the ORDER BY
        // list.
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public List<T> queryList() {
        List<T> rows = new ArrayList<>();
        Cursor cursor = cursor(adapter.getDatabaseDefinition().getWritableDatabase(), "*");
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add(model);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public T querySingle() {
        List<T> rows = queryList();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        Cursor cursor = cursor(wrapper.getDatabase(), "COUNT(*)");
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs a DELETE now, or on a worker thread after async(). */
    public void execute() {
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    query();
                }
            }).start();
        } else {
            query();
        }
    }

    /**
     * Here async() only sets a flag for a bare thread in execute(), whereas DBFlow returns a
     * separate async query object.
     */
    public From<T> async() {
        async = true;
        return this;
    }

    /** Runs a DELETE: the matching rows are removed. */
    public void query() {
        // In this stub query() always deletes, even after select(), whereas DBFlow runs the
        // statement the chain began with and returns a cursor.
        List<String> args = new ArrayList<>();
        String clause = where.isEmpty() ? null : where.getQuery(args);
        adapter.getDatabaseDefinition().getWritableDatabase().delete(adapter.getTableName(), clause, args.toArray(new String[0]));
    }

    private Cursor cursor(SQLiteDatabase db, String columns) {
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(adapter.getTableName());
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(where.getQuery(args));
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return db.rawQuery(sql.toString(), args.toArray(new String[0]));
    }
}
