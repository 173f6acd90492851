// Stand-in for the DBFlow runtime (not served by any registry): a named column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Condition;

public abstract class BaseProperty implements IProperty {
    protected final Class<?> table;
    private final String name;

    protected BaseProperty(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    protected Condition condition(Object value) {
        return new Condition(getQuery(), value);
    }
}
