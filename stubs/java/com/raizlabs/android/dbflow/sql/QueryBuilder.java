// Stand-in for the DBFlow runtime (not served by any registry): SQL name quoting.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Wraps a column or table name in backquotes unless it already has them. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.startsWith("`")) {
            return "`" + name + "`";
        }
        return name;
    }
}
