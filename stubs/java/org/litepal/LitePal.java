/* Stand-in for the LitePal library (org.litepal), which no registry serves: opens litepal.db and
 * starts the queries. */
package org.litepal;

import android.content.Context;

import org.litepal.crud.Mapper;

import java.util.List;

public class LitePal {

    private LitePal() {
    }

    /** Opens litepal.db in the context's app; a later call (a new app) starts over. */
    public static void initialize(Context context) {
        Mapper.init(context);
    }

    /** First the where clause with ?, then its arguments, e.g. where("voucherNo=?", v). */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** The row with the highest id, or null. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = Mapper.query(modelClass, null, null, "id DESC", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
