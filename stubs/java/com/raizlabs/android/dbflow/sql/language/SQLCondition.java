// Stand-in for the DBFlow runtime (not served by any registry): a WHERE term with bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {
    /** Returns the SQL of this term with ? placeholders and adds its values to args. */
    String getQuery(List<String> args);
}
