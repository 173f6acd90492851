// Stand-in for the DBFlow runtime (not served by any registry): a column compared with a model value.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class Property<T> extends BaseProperty {
    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public Condition eq(T value) {
        return condition(value);
    }

    public Condition is(T value) {
        return eq(value);
    }
}
