// Stand-in for the DBFlow runtime (not served by any registry): an int column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

public class IntProperty extends BaseProperty {
    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Condition eq(int value) {
        return condition(value);
    }
}
