// Stand-in for the DBFlow runtime (not served by any registry): column = value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Condition implements SQLCondition {
    private final String column;
    private final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public String getQuery(List<String> args) {
        if (value == null) {
            return column + " IS NULL";
        }
        args.add(String.valueOf(value));
        return column + " = ?";
    }
}
