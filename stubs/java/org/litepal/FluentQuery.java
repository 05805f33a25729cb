/* Stand-in for the LitePal library (org.litepal), which no registry serves: a query with an
 * optional where clause and order (by id when none is given). */
package org.litepal;

import org.litepal.crud.Mapper;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private String where;
    private String[] whereArgs;
    private String order = "id";

    FluentQuery() {
    }

    FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Mapper.query(modelClass, where, whereArgs, order, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Mapper.query(modelClass, where, whereArgs, order, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
