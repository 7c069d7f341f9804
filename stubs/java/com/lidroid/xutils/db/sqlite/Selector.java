// Stand-in for xUtils 2's Selector, which no registry serves: a query on one entity class whose
// conditions are kept as a where clause with '?' and its values, for DBHelperUtils to run.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<String>();

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where.append(columnName).append(' ').append(op).append(" ?");
        whereArgs.add(String.valueOf(value));
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        where.append(" AND ");
        return where(columnName, op, value);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhereClause() {
        return where.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }
}
