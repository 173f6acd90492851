// Stand-in for the DBFlow runtime (not served by any registry): a SELECT, SELECT COUNT or DELETE before its table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
