// Stand-in for the DBFlow runtime (not served by any registry): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The quoted column name. */
    String getQuery();
}
