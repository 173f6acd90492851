// Stand-in for the DBFlow runtime (not served by any registry): terms joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup implements SQLCondition {
    private final List<SQLCondition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(SQLCondition condition) {
        conditions.add(condition);
        return this;
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    @Override
    public String getQuery(List<String> args) {
        StringBuilder sql = new StringBuilder();
        for (SQLCondition condition : conditions) {
            // Every term is joined with AND in this stub; DBFlow's ConditionGroup can also join
            // with OR.
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append('(').append(condition.getQuery(args)).append(')');
        }
        return sql.toString();
    }
}
