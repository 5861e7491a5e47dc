// Stand-in for LitePal's ClusterQuery: chained select/where/order/limit, then find.
package org.litepal.crud;

import java.util.List;

/**
 * Unlike LitePal's ClusterQuery, this one has no offset, count or findLast.
 */
public class ClusterQuery {
    private String[] columns;
    private String[] conditions;
    private String orderBy;
    private String limit;

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, orderBy, limit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataSupport.query(modelClass, columns, conditions, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
