// Stand-in for the DBFlow runtime (not served by any registry): entry point of the query builder.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select select() {
        return new Select();
    }

    public static Select selectCountOf() {
        return new Select();
    }

    public static Select delete() {
        return new Select();
    }

    public static <T> From<T> delete(Class<T> table) {
        return delete().from(table);
    }
}
